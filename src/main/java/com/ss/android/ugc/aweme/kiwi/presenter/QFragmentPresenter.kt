/*
 * Base presenter for views hosted in a fragment. bind stores the view, builds a fresh QContext
 * carrying the fragment plus a Query, then calls onBind. unbind calls onUnBind only after a
 * completed bind.
 */
package com.ss.android.ugc.aweme.kiwi.presenter

import android.view.View
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.kiwi.model.QModel
import com.ss.android.ugc.aweme.kiwi.ui.QUIManager
import com.ss.android.ugc.aweme.kiwi.util.Query

/**
 * QFragmentPresenter
 * 持有 Fragment 的控制器, 可通过 [QContext] 获取 Fragment，
 * Activity 以及生命周期.
 * */
abstract class QFragmentPresenter(val fragment: Fragment) : QIPresenter {

    lateinit var view: View
    lateinit var query: Query
    lateinit var qContext: QContext
    private var hasBind = false

    abstract fun onBind(model: QModel?)

    open fun onUnBind() {}

    final override fun bind(model: QModel?, view: View, manager: QUIManager?) {
        this.view = view
        qContext = QContext(view)
        qContext.fragment = fragment

        if (manager != null) {
            qContext.uiManager = manager
        }

        query = Query(view)
        onBind(model)
        // Set after onBind, so if onBind throws, a later unbind skips onUnBind.
        hasBind = true
    }

    final override fun unbind() {
        // Makes repeated unbind calls harmless, so onUnBind runs once per bind.
        if (hasBind) {
            onUnBind()
            hasBind = false
        }
    }

    final override fun hasBind() = hasBind
}
