/*
 * Wraps a second MutableLiveData. setValue writes both that inner instance and a private field,
 * getValue reads the field, and observe registers observers on the inner instance. Observers are
 * therefore notified through the inner LiveData while reads come from the field.
 */
package com.ss.android.ugc.aweme

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

// Keeps the latest value locally and forwards values and observers to an inner LiveData.
class FutureLiveData<T> : MutableLiveData<T>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The outer LiveData's own stored value is never set by setValue, so only this field reflects
     * the latest value.
     */
    private var value: T? = null
    private val liveData = MutableLiveData<T>()

    override fun setValue(t: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 23102).isSupported) {
            return
        }
        liveData.value = t
        value = t
    }

    override fun getValue(): T? = value

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (PatchProxy.proxy(arrayOf(owner, observer), this, changeQuickRedirect, false, 23100).isSupported) {
            return
        }
        liveData.observe(owner, observer)
    }
}
