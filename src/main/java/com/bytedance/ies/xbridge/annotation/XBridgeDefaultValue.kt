package com.bytedance.ies.xbridge.annotation

/** The value a param takes when the caller leaves its key out; [type] says which field holds it. */
@Retention(AnnotationRetention.RUNTIME)
annotation class XBridgeDefaultValue(
    val type: DefaultType = DefaultType.NONE,
    val boolValue: Boolean = false,
    val intValue: Int = 0,
    val longValue: Long = 0L,
    val doubleValue: Double = 0.0,
    val stringValue: String = ""
)
