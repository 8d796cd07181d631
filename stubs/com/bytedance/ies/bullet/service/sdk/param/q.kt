// Stands in for the bullet container SDK's string param value (shrunk name `q`).
package com.bytedance.ies.bullet.service.sdk.param

class q(val a: String)
