/*
 * Loads a url's bytes either from disk, for file: urls, or over HTTP through one shared
 * OkHttpClient. loadSync blocks the caller; loadAsync and fetchResourceAsync both go through
 * fetch, which works off the caller's thread and posts the Result to the main looper on success
 * and failure alike. Outcomes become a Result holding bytes or the exception that ended the load.
 */
package com.bytedance.ies.bullet.forest

import android.os.Handler
import android.os.Looper
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.Scene
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The container's loads of a url's resource outside gecko: a `file:` url is read from disk, any
 * other is fetched from its CDN (http(s)). Callbacks come on the main thread.
 */
object ForestLoader {
    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** What a load got: the resource's bytes, or the error that stopped it. */
    class Result(val url: String, private val bytes: ByteArray?, val error: Throwable?) {
        val isSucceed: Boolean
            get() = bytes != null

        fun provideBytes(): ByteArray? = bytes
    }

    @JvmStatic
    fun loadAsync(url: String, scene: Scene, requestConfig: RequestParams?, callback: (Result) -> Unit) = fetch(url, callback)

    @JvmStatic
    fun fetchResourceAsync(url: String, webFetcher: String, scene: Scene, requestId: String, responseCallback: (Result) -> Unit) =
        fetch(url, responseCallback)

    /** Blocking load of [url]. */
    @JvmStatic
    fun loadSync(url: String): Result {
        // File urls skip OkHttp, whose Request.Builder accepts only http and https urls.
        if (url.startsWith("file:")) return readFile(url)
        // A malformed or non-http url throws IllegalArgumentException here and becomes a failed
        // Result.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            return Result(url, null, e)
        }
        return try {
            client.newCall(request).execute().use { toResult(url, it) }
        } catch (e: IOException) {
            Result(url, null, e)
        }
    }

    private fun fetch(url: String, callback: (Result) -> Unit) {
        // Every outcome goes through deliver, so callbacks always run on the main thread.
        val deliver = { result: Result -> mainHandler.post { callback(result) }; Unit }
        if (url.startsWith("file:")) {
            Thread { deliver(readFile(url)) }.start()
            return
        }
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            deliver(Result(url, null, e))
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = deliver(Result(url, null, e))

            override fun onResponse(call: Call, response: Response) = deliver(
                try {
                    // Reading the body can still fail with IOException, which becomes a failed
                    // Result.
                    response.use { toResult(url, it) }
                } catch (e: IOException) {
                    Result(url, null, e)
                }
            )
        })
    }

    /**
     * A non-2xx status becomes an error naming the code, e.g. 404 gives "resource request ended
     * 404"; a null body yields neither bytes nor error.
     */
    private fun toResult(url: String, response: Response): Result =
        if (response.isSuccessful) Result(url, response.body?.bytes(), null)
        else Result(url, null, IOException("resource request ended ${response.code}"))

    private fun readFile(url: String): Result = try {
        Result(url, File(android.net.Uri.parse(url).path.orEmpty()).readBytes(), null)
    } catch (e: IOException) {
        Result(url, null, e)
    }
}
