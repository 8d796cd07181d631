/*
 * Code-14 request whose query is not built from parameters at all but replaced by a URL taken from
 * settings.
 */
package com.bytedance.bdturing.handler.request

import com.bytedance.bdturing.setting.SettingsManager2

class VerifyIdentityRequest(val scene: String, val flow: String, val source: String,
                            private val detail: String) : BaseRequest() {
    override val requestCode: Int
        get() = 14

    override val timeout: Int
        get() = 6000

    override val path: String
        get() = "verify_identity"

    override fun appendParams(queryBuilder: StringBuilder) {
        // Clearing drops everything QueryBuilder.create wrote, so buildQuery returns only the
        // report_url setting stored under verify_identity.
        queryBuilder.clear()
        queryBuilder.append(SettingsManager2.getSetting(path, "report_url"))
    }
}
