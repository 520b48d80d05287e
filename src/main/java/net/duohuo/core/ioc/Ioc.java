/*
 * Lazily builds and caches one instance per requested class with its no-argument constructor. The
 * class-wide lock makes concurrent first calls share one instance.
 */
package net.duohuo.core.ioc;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;

/** One shared instance per class; an interface gets its implementation's. */
public class Ioc {
    static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                // Only IDialog maps to an implementation; any other interface has no constructor
                // and fails as IllegalStateException.
                instance = (type == IDialog.class ? DialogImpl.class : type).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
