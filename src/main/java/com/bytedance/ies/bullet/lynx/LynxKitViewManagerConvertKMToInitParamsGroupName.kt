/*
 * Acts as a Kotlin mutable property reference to mergedGroup, bound to one LynxGroupConfig
 * receiver, so get reads that array and set writes it.
 */
package com.bytedance.ies.bullet.lynx

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * LynxGroupConfig.mergedGroup 的可变属性引用
 */
internal class LynxKitViewManagerConvertKMToInitParamsGroupName(receiver: LynxGroupConfig) :
    MutablePropertyReference0Impl(
        receiver,
        LynxGroupConfig::class.java,
        "mergedGroup",
        "getMergedGroup()[Ljava/lang/String;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as LynxGroupConfig).mergedGroup
    }

    /**
     * A null value or a non-String array fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as LynxGroupConfig).mergedGroup = value as Array<String>
    }
}
