/*
 * Code-5 request with no path whose only extra parameter is use_dialog_size_v2, read from
 * settings.
 */
package com.bytedance.bdturing.handler.request

import com.bytedance.bdturing.utils.QueryUtils
import com.bytedance.bdturing.setting.SettingsManager2
import org.json.JSONObject

class CustomRequest : BaseRequest() {
    override val requestCode: Int
        get() = 5

    override val timeout: Int
        get() = 6000

    /**
     * A null path is what QueryBuilder.create receives for this request.
     */
    override val path: String? = null

    val params: JSONObject? = null

    override fun appendParams(queryBuilder: StringBuilder) {
        QueryUtils.appendParam(queryBuilder, "use_dialog_size_v2", SettingsManager2.useDialogSizeV2())
    }
}
