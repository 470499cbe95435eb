/*
 * Runtime-retained marker for methods or fields that holds a name and a default value as strings,
 * both empty unless set.
 */
package com.braratro.app.config.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface TAField {

    public String name() default "";// 属性名或方法名
    public String defaultValue() default "";// 默认值
}
