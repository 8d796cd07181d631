/*
 * Base presenter that turns Boolean LiveData signals for a view holder into callbacks subclasses
 * can override: bind, unbind, selected, deselected, visible, start and stop. The bound flag is the
 * shared state. performBind and performUnbind flip it and call onBind2 or onUnbind only when it
 * really changes, and the selection observer reads it so onSelected runs only for a bound holder.
 * A bind must therefore arrive before a selection for the selection to count. Each method first
 * asks PatchProxy.proxy and skips its own body when that reports isSupported.
 */
package com.ss.android.ugc.aweme.ad.base.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.ad.base.viewmodel.AdCommonViewHolderVM
import com.ss.android.ugc.aweme.kiwi.presenter.QPresenter

abstract class BaseViewHolderPresenter<T> : QPresenter() {
    /**
     * True between an onBind2 call and the next onUnbind; read through isBound and by the
     * selection observer.
     */
    private var bound = false

    /**
     * Resolved on first access only, so qContext is needed just when the value is first read; a
     * PatchProxy result is used instead of getViewModel when one is supplied.
     */
    private val viewModel: AdCommonViewHolderVM? by lazy {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls(
                0
            ), this, changeQuickRedirect, false, 23388
        )
        (if (proxyResult.isSupported) proxyResult.result as AdCommonViewHolderVM else getViewModel(
            AdCommonViewHolderVM::class.java
        ))
    }

    private val bindObserver = Observer<Boolean> { isBind ->
        if (PatchProxy.proxy(
                arrayOf(isBind),
                this,
                changeQuickRedirect,
                false,
                23387
            ).isSupported
        ) return@Observer
        // Goes through the companion helpers to the private perform methods, whose bound check
        // absorbs repeated true or repeated false values.
        if (isBind) handleBind(this) else handleUnbind(
            this
        )
    }

    private val selectedObserver = Observer<Boolean> { isSelected ->
        if (PatchProxy.proxy(
                arrayOf(isSelected),
                this,
                changeQuickRedirect,
                false,
                23391
            ).isSupported
        ) return@Observer
        // A true value while unbound still goes to onDeselected, so selection must be emitted
        // again after binding for onSelected to run.
        if (isSelected && isBound) onSelected() else onDeselected()
    }

    private val startObserver = Observer<Boolean> { start ->
        if (PatchProxy.proxy(
                arrayOf(start),
                this,
                changeQuickRedirect,
                false,
                23389
            ).isSupported
        ) return@Observer
        // A false value is ignored; stopping is reported only through stopObserver.
        if (start) onVisible()
    }


    private val stopObserver = Observer<Boolean> { stop ->
        if (PatchProxy.proxy(
                arrayOf(stop),
                this,
                changeQuickRedirect,
                false,
                23390
            ).isSupported
        ) return@Observer
        // A true value calls onStop and a false value calls onStart.
        if (stop) onStop() else onStart()
    }

    /**
     * Every hook has an empty default, so subclasses override only what they need; onBind2 and
     * onUnbind fire only when bound changes.
     */
    open fun onBind2() {}
    open fun onUnbind() {}
    open fun onSelected() {}
    open fun onDeselected() {}
    open fun onVisible() {}

    open fun onStart() {}
    open fun onStop() {}


    val isBound: Boolean
        get() = bound

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T? {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(modelClass), this,
            changeQuickRedirect, false, 23400
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as T
        }
        // Both scopes are read up front. The fragment scope wins when a fragment exists, and the
        // activity scope is tried only when there is no fragment or the fragment lookup yields
        // null.
        val fragment = qContext.fragment
        val activity = qContext.activity<FragmentActivity>()
        var viewModel: T? = null
        if (null != fragment) {
            Logger.d(
                TAG,
                "getViewModel " + modelClass.simpleName + " , fragment is not null"
            )
            viewModel = ViewModelProviders.of(fragment).get(modelClass)
            if (null != viewModel) {
                return viewModel
            }
        }
        if (null != activity) {
            Logger.d(
                TAG,
                "getViewModel " + modelClass.simpleName + " , activity is not null"
            )
            viewModel = ViewModelProviders.of(activity).get(modelClass)
        }
        // Null when neither a fragment nor an activity is available.
        return viewModel
    }

    private fun performBind() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                23397
            ).isSupported
        ) return
        // Makes binding idempotent: a second true from the bind signal does not call onBind2
        // again.
        if (!bound) {
            onBind2()
            bound = true
        }
    }

    private fun performUnbind() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                23401
            ).isSupported
        ) return
        // Same guard for unbinding, so onUnbind runs at most once per bind and never before the
        // first bind.
        if (bound) {
            onUnbind()
            bound = false
        }
    }

    companion object {
        private const val TAG = "BaseVHPresenter"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static entry points used by the bind observer to reach the private perform methods
         * through the companion.
         */
        @JvmStatic
        fun handleBind(presenter: BaseViewHolderPresenter<*>) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(presenter), null,
                    changeQuickRedirect, true, 23399
                ).isSupported
            ) return
            presenter.performBind()
        }

        @JvmStatic
        fun handleUnbind(presenter: BaseViewHolderPresenter<*>) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(presenter), null,
                    changeQuickRedirect, true, 23394
                ).isSupported
            ) return
            presenter.performUnbind()
        }
    }
}
