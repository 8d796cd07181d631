/*
 * Runtime-visible type annotation with a required string value plus two flags: exposure defaults
 * to true and clientExperiment defaults to false.
 */
package com.bytedance.ies.abmock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ABKey {
    String value();

    boolean exposure() default true;

    boolean clientExperiment() default false;
}
