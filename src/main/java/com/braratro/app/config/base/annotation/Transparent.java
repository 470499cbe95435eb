/*
 * Runtime-retained marker annotation with no members, allowed only on fields and visible through
 * reflection.
 */
package com.braratro.app.config.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Transparent {
}
