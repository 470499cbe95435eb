/*
 * Runtime-visible field annotation carrying a pattern given inline or as a resource id, a message
 * or message resource id, a required order, and a trim flag that defaults to false.
 */
package com.braratro.app.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Regex {
    String message() default "";

    String pattern() default ".";

    int messageResId() default 0;

    int patternResId() default 0;

    int order();
    
    boolean trim() default false;
}
