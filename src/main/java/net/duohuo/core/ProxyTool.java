/*
 * Injects a screen by reflection: it loads the class named after the target's class plus $$Proxy,
 * builds it with its no-argument constructor, and then runs its extras injection and its event
 * injection.
 */
package net.duohuo.core;

import android.content.Context;

public class ProxyTool {
    /** Finds the target's {@code <class>$$Proxy} and has it inject the target. */
    @SuppressWarnings("unchecked")
    public static void inject(Object target) {
        try {
            IProxy<Object> proxy = (IProxy<Object>) Class.forName(target.getClass().getName() + "$$Proxy")
                    .getDeclaredConstructor().newInstance();
            // The target also serves as the Context, so a target that is not a Context fails this
            // cast.
            proxy.inject((Context) target, target);
            proxy.injectEvent(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no proxy for " + target.getClass().getName(), e);
        }
    }
}
