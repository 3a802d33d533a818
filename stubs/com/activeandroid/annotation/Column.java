/*
 * Stand-in for ActiveAndroid's @Column (the ActiveAndroid library is served by no registry).
 * Names the column that a public field of a Model subclass is stored in.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
}
