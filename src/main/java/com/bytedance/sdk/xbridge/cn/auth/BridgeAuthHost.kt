// Stands in for the bridge auth SDK's host contract: the app's ids and versions, the permission
// storage, trusted hosts, a task runner, a poster for signed requests and the permission package url.
package com.bytedance.sdk.xbridge.cn.auth

/**
 * Contract the app implements and passes to BridgeAuth.init.
 */
interface BridgeAuthHost {
    fun getAppId(): Int

    fun getAppVersion(): String

    fun c(): String

    fun d(): Int

    fun getDeviceId(): String

    fun getAccessKey(): String

    fun getStorage(): AuthStorage

    fun h(): List<String>

    /**
     * Hands the host a task for it to run.
     */
    fun postTask(runnable: Runnable)

    /**
     * Every argument may be null, and the reply is a nullable string.
     */
    fun post(uri: String?, params: Map<String?, String?>?, contentType: String?, body: ByteArray?): String?

    fun getPackageUrl(): String
}
