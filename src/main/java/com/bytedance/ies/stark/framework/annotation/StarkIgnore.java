/*
 * Marker annotation for classes, kept at runtime so reflection can read it, and inherited by
 * subclasses of an annotated class. The Kotlin target and retention annotations state the same
 * rules for Kotlin.
 */
package com.bytedance.ies.stark.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.Metadata;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.CLASS}
)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@Metadata
public @interface StarkIgnore {
}
