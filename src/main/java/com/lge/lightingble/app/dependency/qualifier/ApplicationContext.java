/*
 * Runtime-retained JSR-330 qualifier with an optional string value, used to tell apart injection
 * bindings of the same type.
 */
package com.lge.lightingble.app.dependency.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
    String value() default "";
}
