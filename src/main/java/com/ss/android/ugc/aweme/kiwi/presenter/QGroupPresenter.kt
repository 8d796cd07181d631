/*
 * Binds each collected child presenter either to the whole view or to a child view found by id,
 * and unbinds all of them together.
 */
package com.ss.android.ugc.aweme.kiwi.presenter

import android.view.View
import com.ss.android.ugc.aweme.kiwi.model.QModel
import com.ss.android.ugc.aweme.kiwi.ui.QUIManager

/**
 * 回调组控制器, 负责调度被收集的控制器实例.
 * */
open class QGroupPresenter : QIPresenter {

    val presenters = arrayListOf<QIPresenter>()
    /**
     * Kept in step with presenters only through add; adding to presenters directly makes bind read
     * past the end of this list.
     */
    private val viewIds = arrayListOf<Int>()
    private var hasBind = false

    final override fun bind(model: QModel?, view: View, manager: QUIManager?) {
        presenters.indices.forEach {
            val id = viewIds[it]
            // id 为 0 时直接绑定到整个 view, 否则绑定到对应的子 view
            if (id == 0) {
                presenters[it].bind(model, view, manager)
            } else {
                // If no child view has this id, findViewById gives null and this cast throws.
                presenters[it].bind(model, view.findViewById<View>(viewIds[it]) as View, manager)
            }
        }
        hasBind = true
    }

    final override fun unbind() {
        if (hasBind) {
            presenters.forEach { it.unbind() }
            hasBind = false
        }
    }

    final override fun hasBind() = hasBind

    fun add(presenter: QIPresenter) = add(0, presenter)

    /**
     * index is stored as a view id, not a list position; presenters are always appended.
     */
    fun add(index: Int, presenter: QIPresenter): QGroupPresenter {
        presenters.add(presenter)
        viewIds.add(index)
        return this
    }
}
