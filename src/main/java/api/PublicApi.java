package api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks the classes and members that callers outside the package may use. */
@Target({ElementType.TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface PublicApi {}
