package com.bytedance.ies.xbridge.ui.model

import com.bytedance.ies.xbridge.model.results.XBaseResultModel

class XShowActionSheetResultModel : XBaseResultModel() {

    companion object {}

    /**
     * Action reported back in the action sheet result.
     */
    enum class ResultAction(val action: String) {
        /**
         * Each constant carries its lowercase string, e.g. SELECT holds "select".
         */
        SELECT("select"),

        DISMISS("dismiss")

    }

}
