/*
 * Declares a documented, runtime-retained type-use qualifier that the Checker Framework treats as
 * polymorphic in the qualifier hierarchy whose top is SameLenUnknown.
 */
package app.index;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@org.checkerframework.framework.qual.PolymorphicQualifier(org.checkerframework.checker.index.qual.SameLenUnknown.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface PolySameLen {}
