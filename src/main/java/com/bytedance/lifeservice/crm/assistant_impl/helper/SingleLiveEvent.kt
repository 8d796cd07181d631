/*
 * LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapped observer forwards a change only if it can clear that flag. With several observers
 * registered, the first to run consumes the value and the rest get nothing, which is why observe
 * logs a warning.
 */
package com.bytedance.lifeservice.crm.assistant_impl.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog
import java.util.concurrent.atomic.AtomicBoolean

internal class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun <T> notifyIfPending(event: SingleLiveEvent<T>, observer: Observer<in T>, value: T) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(event, observer, value), null, changeQuickRedirect, true, 1961)
            if (patchProxyResult.isSupported) return
            // compareAndSet checks and clears the flag in one step, so a value is forwarded once
            // even when wrappers race. A later re-delivery, such as after a lifecycle restart,
            // finds the flag false and is dropped.
            if (event.pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(owner, observer), this, changeQuickRedirect, false, 1963)
        if (patchProxyResult.isSupported) return
        if (hasActiveObservers()) {
            LsLog.warn("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // LiveData registers this wrapper rather than observer itself; the wrapper routes every
        // change through notifyIfPending.
        super.observe(owner, { t -> notifyIfPending(this@SingleLiveEvent, observer, t) })
    }

    override fun setValue(value: T?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 1964)
        if (patchProxyResult.isSupported) return
        // The flag must be set before super.setValue, because LiveData dispatches to active
        // observers synchronously inside that call.
        pending.set(true)
        super.setValue(value)
    }
}
