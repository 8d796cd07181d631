/*
 * Code-4 request whose query is only QueryBuilder's base for the verify path, since appendParams
 * adds nothing.
 */
package com.bytedance.bdturing.handler.request

class VerifyRequest(private var code: String? = null, private var subCode: String? = null) : BaseRequest() {
    override val requestCode: Int
        get() = 4

    override val timeout: Int
        get() = 6000

    override val path: String
        get() = "verify"

    override fun appendParams(queryBuilder: StringBuilder) {}
}
