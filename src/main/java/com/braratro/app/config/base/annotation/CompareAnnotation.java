/*
 * Runtime-retained annotation for fields, parameters or methods that carries one integer sort
 * flag, which is 0 unless set.
 */
package com.braratro.app.config.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER,
        ElementType.METHOD})
public @interface CompareAnnotation {

    public int sortFlag() default 0;// 比较排序的标志，用于比较大小
}
