/*
 * Base class for components that build their model on demand and react to three Boolean signals
 * delivered through androidx Observer. Each nested observer maps one signal onto hooks.
 * BoundObserver calls initEntrance on true, which runs modelFactory, stores the model and then
 * calls onModelReady, and it calls onUnbound on false. SelectedObserver switches between
 * onSelected and onUnselected, and DestroyObserver calls onDestroy only on true. modelFactory must
 * be assigned before the first true bound signal arrives.
 */
package com.ss.android.ugc.aweme.ad.base.entrance

import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.kiwi.model.QModel

abstract class EntranceComponent<T : QModel>: ModelHolder<T>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * BoundObserver calls this on every true signal, and each call replaces any model stored
         * earlier, so a repeated bind rebuilds the model.
         */
        @JvmStatic
        fun initEntrance(entrance:EntranceComponent<*>) {
            if (PatchProxy.proxy(arrayOf<Any?>(entrance), null, changeQuickRedirect, true, 23353).isSupported) {
                return
            }
            entrance.initModel()
        }

    }
    /**
     * Stays null until initModel runs.
     */
    private var model: T? = null

    private fun initModel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23355).isSupported) {
            return
        }
        // onModelReady runs only after modelFactory returns. It does not run at all if the factory
        // throws, or if modelFactory was never assigned, in which case reading the lateinit
        // property throws.
        model = modelFactory()
        onModelReady()
    }

    open fun onModelReady(){}

    open fun onSelected(){}

    open fun onUnselected(){}

    open fun onUnbound(){}

    open fun onDestroy(){}

    class BoundObserver<T>(private val entrance: EntranceComponent<*>): Observer<Boolean> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onChanged(t: Boolean) {
            onBoundChanged(t!!)
        }

        fun onBoundChanged(isBound: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(isBound), this, changeQuickRedirect, false, 23350).isSupported) {
                return
            }
            if(isBound) {
                initEntrance(this.entrance)
            } else {
                this.entrance.onUnbound()
            }
        }
    }
    class SelectedObserver<T>(private val entrance: EntranceComponent<*>): Observer<Boolean> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun onChanged(t: Boolean) {
            onSelectedChanged(t!!)
        }

        fun onSelectedChanged(isSelected: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(isSelected), this, changeQuickRedirect, false, 23351).isSupported) {
                return
            }
            if(isSelected) {
                this.entrance.onSelected()
            } else {
                this.entrance.onUnselected()
            }
        }
    }
    class DestroyObserver<T>(private val entrance: EntranceComponent<*>): Observer<Boolean> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun onChanged(t: Boolean) {
            onDestroyChanged(t!!)
        }

        fun onDestroyChanged(isDestroy: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(isDestroy), this, changeQuickRedirect, false, 23352).isSupported) {
                return
            }
            // A false value is ignored, so this observer has no path that reverses a destroy.
            if(isDestroy) {
                this.entrance.onDestroy()
            }
        }
    }
}
