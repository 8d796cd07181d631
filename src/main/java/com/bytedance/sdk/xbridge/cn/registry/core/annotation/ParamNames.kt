package com.bytedance.sdk.xbridge.cn.registry.core.annotation

/** Lists the top-level param keys and result keys of a bridge method, on its name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION)
annotation class ParamNames(val params: Array<String> = [], val results: Array<String> = [])
