package net.duohuo.core;

import android.content.Context;

/** What a {@code <class>$$Proxy} does for its target: injects its extras and events. */
public interface IProxy<T> {
    /**
     * Reads the target's fields from its intent; the context argument may go unused.
     */
    void inject(Context context, T target);

    /**
     * Called right after inject, once the fields are filled.
     */
    void injectEvent(T target);

    void unInjectEvent(T target);
}
