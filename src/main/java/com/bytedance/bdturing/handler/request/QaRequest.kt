/*
 * Code-3 request on the qa path, carrying a popup flag, the uid and the dialog size setting.
 */
package com.bytedance.bdturing.handler.request

import com.bytedance.bdturing.utils.QueryUtils
import com.bytedance.bdturing.setting.SettingsManager2

class QaRequest(private var uid: String? = null) : BaseRequest() {
    override val requestCode: Int
        get() = 3

    override val timeout: Int
        get() = 6000

    override val path: String
        get() = "qa"

    override fun appendParams(queryBuilder: StringBuilder) {
        // isPop inverts isPopDisabled: it is 1 by default and 0 once a caller disables the popup.
        QueryUtils.appendParam(queryBuilder, "isPop", if (!isPopDisabled) 1 else 0)
        // uid is handed to appendParam as given, including null.
        QueryUtils.appendParam(queryBuilder, "uid", uid)
        QueryUtils.appendParam(queryBuilder, "use_dialog_size_v2", SettingsManager2.useDialogSizeV2())
    }
}
