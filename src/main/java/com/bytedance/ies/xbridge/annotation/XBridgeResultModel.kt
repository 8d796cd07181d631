package com.bytedance.ies.xbridge.annotation

/** Marks the result interface of a bridge method. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class XBridgeResultModel
