package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A field filled from the intent extra of its name (or its underlined name), else {@link #def}. */
@Target(ElementType.FIELD)
public @interface Extra {
    /**
     * Applied only when reading the extra under both names gives null.
     */
    String def() default "";
}
