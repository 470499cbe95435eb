package com.braratro.app.http.config.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Targeting a custom annotation on a field, parameter or method
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD,
        ElementType.PARAMETER,
        ElementType.METHOD
})
public @interface CompareAnnotation {

    // RUNTIME retention keeps this value readable by reflection; it is 0 unless set.
    public int sortFlag() default 0;
}
