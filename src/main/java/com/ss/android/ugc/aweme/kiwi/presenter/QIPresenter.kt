/*
 * bind accepts a null model and manager but needs a view; hasBind reports whether the presenter is
 * bound.
 */
package com.ss.android.ugc.aweme.kiwi.presenter

import android.view.View
import com.ss.android.ugc.aweme.kiwi.model.QModel
import com.ss.android.ugc.aweme.kiwi.ui.QUIManager

/**
 * Binds a model to a module's view, and unbinds it again.
 */
interface QIPresenter {
    fun bind(model: QModel?, view: View, manager: QUIManager?)

    fun unbind()

    fun hasBind(): Boolean
}
