/*
 * Runtime-retained method annotation naming a bridge method; privilege defaults to "protected" and
 * sync to "ASYNC" when omitted.
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BridgeMethod {
    //bridge name
    String value();

    String privilege() default "protected";

    String sync() default "ASYNC";
}
