/*
 * mustUnbind takes no arguments, so anything it must release has to be kept from mustBind.
 */
package com.ss.android.ugc.aweme.kiwi.presenter

import com.ss.android.ugc.aweme.kiwi.ui.QUIManager

/**
 * A presenter that is bound on every QUIManager bind, whether or not its module is visible.
 */
interface QIMust<T> {
    fun mustBind(model: T?, manager: QUIManager)

    fun mustUnbind()
}
