/*
 * Code-2 challenge request on the verify path, with timeout 6000.
 */
package com.bytedance.bdturing.handler.request

import com.bytedance.bdturing.utils.QueryUtils
import com.bytedance.bdturing.setting.SettingsManager2

class ChallengeRequest(private var challengeCode: Int = 0) : BaseRequest() {
    override val requestCode: Int
        get() = 2

    override val timeout: Int
        get() = 6000

    override val path: String
        get() = "verify"

    override fun appendParams(queryBuilder: StringBuilder) {
        // The default challengeCode of 0 sends no challenge_code parameter at all; any other
        // value, such as 7, is appended.
        if (challengeCode != 0) {
            QueryUtils.appendParam(queryBuilder, "challenge_code", challengeCode)
        }
        // The value is read from settings each time the query is built.
        QueryUtils.appendParam(queryBuilder, "use_dialog_size_v2", SettingsManager2.useDialogSizeV2())
    }
}
