package com.ss.android.ugc.aweme.framework.services.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in class files but not loaded at runtime, so it can only be read by build-time processing,
 * never by reflection.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DowngradeImpl {
    /**
     * The service interface to implement with the annotated class
     *
     */
    Class[] service();

    /**
     * The targets on which this implementation should be used
     *
     */
    int[] onTarget() default {};

    /**
     * If there should always be just one instance of the service implementation
     *
     */
    boolean singleton() default true;
}
