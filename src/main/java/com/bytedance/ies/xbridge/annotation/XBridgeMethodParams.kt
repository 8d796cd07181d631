package com.bytedance.ies.xbridge.annotation

/** Lists the top-level param keys of a bridge method, on the field of its name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class XBridgeMethodParams(val params: Array<String> = [])
