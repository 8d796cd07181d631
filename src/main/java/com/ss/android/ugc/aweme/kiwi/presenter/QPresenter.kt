/*
 * Base presenter without a fragment. bind stores the view, makes a new QContext and Query, then
 * calls onBind. unbind calls onUnBind once per completed bind.
 */
package com.ss.android.ugc.aweme.kiwi.presenter

import android.view.View
import com.ss.android.ugc.aweme.kiwi.model.QModel
import com.ss.android.ugc.aweme.kiwi.ui.QUIManager
import com.ss.android.ugc.aweme.kiwi.util.Query

/**
 * QPresenter
 *
 * 不持有 Fragment 的控制器
 * */
abstract class QPresenter : QIPresenter {

    lateinit var view: View
    lateinit var query: Query
    lateinit var qContext: QContext
    private var hasBind = false

    abstract fun onBind(model: QModel?)

    open fun onUnBind() = Unit

    final override fun bind(model: QModel?, view: View, manager: QUIManager?) {
        this.view = view
        // qContext.fragment stays null here, so lifecycleOwner falls back to the activity and the
        // one-argument vmOfFragment cannot be used.
        qContext = QContext(view)

        if (manager != null) {
            qContext.uiManager = manager
        }
        query = Query(view)
        onBind(model)
        hasBind = true
    }

    final override fun unbind() {
        if (hasBind) {
            onUnBind()
            hasBind = false
        }
    }

    final override fun hasBind() = hasBind
}
