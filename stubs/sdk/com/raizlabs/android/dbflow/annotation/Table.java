// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): @Table marks a model class stored in a table
// of the given database. The stand-in reads it at run time (no annotation processor).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    String name() default "";
}
