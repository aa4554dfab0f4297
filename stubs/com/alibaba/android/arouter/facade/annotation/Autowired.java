// Stand-in for ARouter's @Autowired; the field is filled by the class's $$ARouter$$Autowired syringe.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Autowired {
    String name() default "";
}
