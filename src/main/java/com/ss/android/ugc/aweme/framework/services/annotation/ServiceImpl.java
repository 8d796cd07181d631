package com.ss.android.ugc.aweme.framework.services.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class retention means this is visible to build-time tools only; reflection at runtime will not
 * find it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    /**
     * The service interface to implement with the annotated class
     *
     */
    Class[] service();

    /**
     * The types this implementation is registered for
     *
     */
    String[] types() default {};

    /**
     * If there should always be just one instance of the service implementation
     *
     */
    boolean singleton() default true;

    /**
     * The targets on which this implementation should be used
     */
    int[] onTarget() default {};
}
