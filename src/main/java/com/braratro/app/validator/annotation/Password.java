/*
 * Runtime-visible field annotation with a required order and a message that, unlike the other
 * annotations here, has a non-empty default.
 */
package com.braratro.app.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Password {
    String message() default "Password is required";

    int messageResId() default 0;

    int order();
}
