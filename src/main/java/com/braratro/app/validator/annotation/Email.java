/*
 * Runtime-visible field annotation holding only a message, a message resource id and a required
 * order.
 */
package com.braratro.app.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Email {
    String message() default "";

    int messageResId() default 0;

    int order();
}
