package com.bytedance.sdk.xbridge.cn.registry.core.annotation

/** Marks the params interface of a bridge method. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ParamModel
