/*
 * Runtime-retained annotation that names which page parameter feeds a bridge method parameter.
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the page parameter a bridge method parameter takes ("__all_params__" for all of them). */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface BridgeParam {
    String value();

    /**
     * False by default, so a parameter is optional unless marked.
     */
    boolean required() default false;
}
