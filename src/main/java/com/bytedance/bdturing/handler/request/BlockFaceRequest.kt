/*
 * Code-9 request on the twice_verify path with decision_config block-face, a timeout of 6000 and
 * use_turing_bridge set to 1.
 */
package com.bytedance.bdturing.handler.request

import com.bytedance.bdturing.utils.QueryUtils

class BlockFaceRequest : BaseRequest() {
    override val requestCode: Int
        get() = 9

    override val timeout: Int
        get() = 6000

    override val path: String
        get() = "twice_verify"

    override fun appendParams(queryBuilder: StringBuilder) {
        QueryUtils.appendParam(queryBuilder, "decision_config", "block-face")
        QueryUtils.appendParam(queryBuilder, "use_turing_bridge", 1)
    }
}
