package net.duohuo.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** A view that dims while it is touched. */
@Target(ElementType.FIELD)
public @interface ClickAlpha {
}
