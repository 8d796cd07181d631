// Stands in for the bullet container SDK's string param (shrunk name `q`): a schema param's string
// value, `c()`.
package com.bytedance.ies.bullet.service.sdk.param

class q(private val value: String?) {
    fun c(): String? = value
}
