/*
 * Class-level annotation declared with matching Java and Kotlin meta-annotations, kept at run time
 * so reflection can read it. It lists PipelineStage classes, and the list is empty when stages is
 * omitted.
 */
package com.bytedance.timon.pipeline;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS})
public @interface PipelineStages {
    Class<? extends PipelineStage>[] stages() default {};
}
