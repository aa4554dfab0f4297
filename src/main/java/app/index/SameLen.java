/*
 * Declares a runtime-retained type-use qualifier below SameLenUnknown whose value lists strings
 * the Checker Framework parses as Java expressions, because of the JavaExpression meta-annotation.
 */
package app.index;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@org.checkerframework.framework.qual.SubtypeOf(org.checkerframework.checker.index.qual.SameLenUnknown.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface SameLen {
  @org.checkerframework.framework.qual.JavaExpression
  String[] value();
}
