/*
 * Base activity that adjusts the status bar on creation, then builds an optional view model from
 * the subclass hook and shows that view model's toast events on screen. Each toast event pairs a
 * ToastType with its text, and the type picks which ToastHelper call shows the text. Subclasses
 * that keep the default hook get no view model, so no toast observing happens.
 */
package com.bytedance.lifeservice.crm.uikit.base

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.bytedance.android.ktx.concurrent.MainThreads
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.uikit.toast.ToastType
import com.bytedance.router.SmartRouter
import com.jaeger.library.StatusBarUtil

abstract class BaseActivity<VM : BaseViewModel> : LsActivity() {

    /**
     * Returning null leaves getViewModel null and skips toast observing in initViewModel.
     */
    open fun createViewModel(): VM? = null

    private var viewModel: VM? = null

    fun getViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.b(this, 0, null)
        StatusBarUtil.a(this)
        // The view model is built only after super.onCreate, so the activity can already serve as
        // the lifecycle owner for observing.
        initViewModel()
    }

    fun initViewModel() {
        viewModel = createViewModel()
        viewModel?.apply {
            // Observation is tied to this activity's lifecycle, and a view model with no toast
            // LiveData is skipped.
            toastLiveData?.observe(this@BaseActivity, Observer {
                MainThreads.postWithLifecycle {
                    // The first element selects the toast style and the second is the text; types
                    // other than the three listed show nothing.
                    when (it.first) {
                        ToastType.NORMAL -> ToastHelper.showText(this@BaseActivity, it.second)
                        ToastType.LOADING -> ToastHelper.showLoading(this@BaseActivity, it.second)
                        ToastType.ERROR -> ToastHelper.showError(this@BaseActivity, it.second)
                        else -> {
                        }
                    }
                }
            })
        }
    }


    // Converts the launch intent into a SmartRouter intent once and stores it back.
    override fun getIntent(): Intent? {
        var intentObj = super.getIntent()
        // A null intent is returned as it is, without conversion.
        if (intentObj != null) {
            if (!SmartRouter.isSmartIntent(intentObj)) {
                intentObj = SmartRouter.smartIntent(intentObj)
                this.intent = intentObj
            }
        }
        return intentObj
    }

}
