// Stands in for the bullet container SDK's network response (shrunk name `a.l`): body and status code.
package com.bytedance.ies.bullet.service.base.a

class l {
    var body: String? = null
        private set
    var code: Int = -1
        private set

    fun a(body: String?) {
        this.body = body
    }

    fun a(code: Int) {
        this.code = code
    }
}
