// Stands in for the bridge auth SDK's host contract (shrunk name `g`): the app's ids and versions,
// the permission storage, trusted hosts, a task runner, a poster for signed requests and the
// permission package url.
package com.bytedance.sdk.xbridge.cn.auth

interface g {
    fun a(): Int

    fun b(): String

    fun c(): String

    fun d(): Int

    fun e(): String

    fun f(): String

    fun g(): AuthStorage

    fun h(): List<String>

    fun a(runnable: Runnable)

    fun a(uri: String?, params: Map<String?, String?>?, contentType: String?, body: ByteArray?): String?

    fun i(): String
}
