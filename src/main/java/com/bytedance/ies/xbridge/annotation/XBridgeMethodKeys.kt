package com.bytedance.ies.xbridge.annotation

/** Lists the top-level param keys and result keys of a bridge method, on its name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FUNCTION)
annotation class XBridgeMethodKeys(vararg val params: String = [], val results: Array<String> = [])
