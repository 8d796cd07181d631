/*
 * Holds the current SettingsRegistry and an enabled flag, and refreshes the registry for a page
 * url. update first tries the local url rules and answers at once, on the caller's thread.
 * Otherwise it fetches the url with OkHttp and answers on OkHttp's callback thread. The registry
 * is replaced only on success, so a failed update leaves the earlier settings in place.
 */
package com.bytedance.pia.core.setting

import android.net.Uri
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.utils.GsonUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import com.bytedance.pia.core.api.functions.Consumer

/**
 * Holds the PIA settings in use and whether the runtime applies them (off: every PIA feature runs
 * as if its setting allowed it).
 */
object SettingManager {
    @Volatile
    private var enabled = true

    @Volatile
    var settings: SettingsRegistry? = null
        private set

    /**
     * Created on the first network fetch; that one client then serves every later update.
     */
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /**
     * Takes the settings of the url: a url rule's when one matches, else the JSON the url serves.
     * A failure is told as an error whose message is the JSON {"code", "message"}.
     */
    @JvmStatic
    fun update(uri: Uri, onSuccess: Consumer<Unit>, onError: Consumer<PiaMethod.Error>) {
        // A rule match skips the network entirely, and onSuccess runs before update returns.
        SettingsRegistry.fromRules(uri)?.let {
            settings = it
            onSuccess.accept(Unit)
            return
        }
        val request = try {
            // Request.Builder.url throws for a string that is not an http or https url; that is
            // reported with code -1 and nothing is fetched.
            Request.Builder().url(uri.toString()).build()
        } catch (t: Throwable) {
            onError.accept(failure(-1, "invalid url: $uri"))
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onError.accept(failure(-1, e.toString()))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // A body that fails to read is treated as null and leads to the error path.
                    val body = runCatching { it.body?.string() }.getOrNull()
                    val parsed = if (it.isSuccessful && body != null) {
                        runCatching { GsonUtils.getGson().fromJson(body, SettingsRegistry::class.java) }.getOrNull()
                    } else null
                    if (parsed == null) {
                        // The HTTP status becomes the error code: a 404 gives 404, and a 200 whose
                        // body does not parse, or parses to null, gives 200.
                        onError.accept(failure(it.code, "settings not loaded: ${it.message}"))
                    } else {
                        settings = parsed
                        onSuccess.accept(Unit)
                    }
                }
            }
        })
    }

    private fun failure(code: Int, message: String) =
        PiaMethod.Error(JSONObject().put("code", code).put("message", message).toString())
}
