package l60;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Besides the y_2 link, it lists both explicit lower and upper bound kinds from g70.i0_2.
 */
@g70.f0_2(y_2.class)
@g70.g0_2({g70.i0_2.EXPLICIT_LOWER_BOUND, g70.i0_2.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface z_2 {}
