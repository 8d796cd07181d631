/*
 * Gives one LynxGroupConfig's mergedGroup array the shape of a bound mutable property reference,
 * so it can be read through get and replaced through set.
 */
package com.bytedance.ies.bullet.lynx

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * LynxGroupConfig.mergedGroup 的可变属性引用
 */
internal class LynxKitViewManagerPreCreateLynxKitView(receiver: LynxGroupConfig) :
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
     * The value must be a non-null Array<String>, or the cast throws.
     */
    override fun set(value: Any?) {
        (receiver as LynxGroupConfig).mergedGroup = value as Array<String>
    }
}
