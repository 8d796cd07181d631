package com.bytedance.ies.xbridge.annotation

/** The number values a param or result field may take. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
annotation class XBridgeIntEnum(val option: IntArray = [])
