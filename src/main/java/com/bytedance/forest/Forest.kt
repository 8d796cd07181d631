package com.bytedance.forest

import android.app.Application
import com.bytedance.forest.model.LoaderConfig
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.Response
import com.bytedance.geckox.GeckoGlobalManager
import java.io.File

/**
 * The resource loader: a request's gecko channel and bundle are read from the offline directory the
 * access key is registered with.
 */
class Forest(val application: Application, val config: LoaderConfig) {

    /** The url is the CDN fallback; this loader reads the gecko channel only. */
    fun createSyncRequest(url: String, params: RequestParams): SyncRequest = SyncRequest(params)

    inner class SyncRequest(val params: RequestParams) {
        /** Blocking; a resource not found answers a failed response. */
        fun execute(): Response {
            val accessKey = config.geckoConfig?.accessKey ?: return Response(false, null)
            val dir = GeckoGlobalManager.inst().getAccessKeyDir(accessKey) ?: return Response(false, null)
            val channel = params.channel ?: return Response(false, null)
            val file = File(File(dir, channel), params.bundle ?: return Response(false, null))
            return if (file.isFile) Response(true, file.path) else Response(false, null)
        }
    }
}
