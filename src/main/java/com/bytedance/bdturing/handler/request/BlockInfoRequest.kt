/*
 * Code-10 request with the same twice_verify path and Turing bridge flag as the block-face
 * request, but decision_config block-info_verify.
 */
package com.bytedance.bdturing.handler.request

import com.bytedance.bdturing.utils.QueryUtils

class BlockInfoRequest : BaseRequest() {
    override val requestCode: Int
        get() = 10

    override val timeout: Int
        get() = 6000

    override val path: String
        get() = "twice_verify"

    override fun appendParams(queryBuilder: StringBuilder) {
        QueryUtils.appendParam(queryBuilder, "decision_config", "block-info_verify")
        QueryUtils.appendParam(queryBuilder, "use_turing_bridge", 1)
    }
}
