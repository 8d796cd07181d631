package com.bytedance.jedi.ext.adapter

import com.bytedance.jedi.arch.IReceiver
import com.bytedance.jedi.arch.ISubscriber
import com.bytedance.jedi.arch.LifecycleOwnerHolder
import com.bytedance.jedi.arch.ReceiverHolder

interface JediAdapter<VH : IReceiver> : IReceiver, ISubscriber<VH> {
    val proxy: AdLinkParams?

    // The proxy is expected to act as both the lifecycle owner holder and the receiver holder.
    fun getLifecycleOwnerHolder(): LifecycleOwnerHolder = proxy as LifecycleOwnerHolder

    /**
     * VH is erased at runtime, so a mismatched holder type surfaces only later at use; a null
     * proxy makes either cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    fun getReceiverHolder(): ReceiverHolder<VH> = proxy as ReceiverHolder<VH>

    /**
     * Defaults to available; implementations override this to report otherwise.
     */
    fun isUnavailable(): Boolean {
        return false
    }
}
