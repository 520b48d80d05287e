package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** The name the app's url scheme opens this screen by. */
@Target(ElementType.TYPE)
public @interface SchemeName {
    String value();
}
