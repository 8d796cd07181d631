/*
 * Result model for a modal dialog that reports a single key, action, with three possible outcomes
 * in Action.
 */
package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.model.results.XBaseResultModel

class XShowModalMethodResultModel : XBaseResultModel() {

    companion object {}

    enum class Action {
        CONFIRM,
        CANCEL,
        MASK
    }

    override fun provideResultList(): List<String> {
        return listOf("action")
    }
}
