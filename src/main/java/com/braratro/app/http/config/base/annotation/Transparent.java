package com.braratro.app.http.config.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Targeting a custom annotation on a field
 *
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({
        // Fields only; a marker without values, found by its presence alone.
        ElementType.FIELD
})
public @interface Transparent {

}
