/*
 * Method annotation kept at runtime for both Java and Kotlin reflection, tagging a method with a
 * property name.
 */
package com.bytedance.ies.lynx.lynx_adapter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Metadata;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * This is a wrapper annotation for lynx LynxProp annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FUNCTION)
@Metadata
public @interface LynxPropWrapper {
    /**
     * No default is given, so each use must supply a name.
     */
    String name();
}
