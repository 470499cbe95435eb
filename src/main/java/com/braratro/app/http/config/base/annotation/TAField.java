package com.braratro.app.http.config.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Targeting a custom annotation on a field or method
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.METHOD,
        ElementType.FIELD
})
public @interface TAField {

    // RUNTIME retention keeps both values readable by reflection on fields and methods.
    public String name() default "";//参数名称

    public String defaultValue() default "";//参数默认值

}
