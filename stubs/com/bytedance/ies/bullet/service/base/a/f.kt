// Stands in for the bullet container SDK's network client (shrunk name `a.f`): posts a body to a url.
package com.bytedance.ies.bullet.service.base.a

interface f {
    fun a(url: String, header: Map<String, String>, body: Map<String, String>): l
}
