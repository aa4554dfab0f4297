/*
 * Class-retained annotation for types, listing module names and extension names as string arrays
 * that both default to empty.
 */
package modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ModuleRegistry {
  String[] modules() default {};

  String[] extensions() default {};
}
