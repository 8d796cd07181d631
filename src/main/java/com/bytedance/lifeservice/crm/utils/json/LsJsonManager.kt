/*
 * Holds one shared Gson, built from GsonHolder on first request and reused afterwards;
 * getGsonInstance and the gson property both return that same instance. putJsonValue is a static
 * wrapper around JSONObject.put.
 */
package com.bytedance.lifeservice.crm.utils.json

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import org.json.JSONObject

object LsJsonManager {

    // Set by the hotfix framework; lets an installed patch take over a method call.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * lazy uses its default synchronized mode, so concurrent first calls still build the Gson only
     * once.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonHolder().gson
    }

    val gson: Gson
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8368)
            if (result.isSupported) {
                return result.result as Gson
            }
            return gsonLazy.value
        }

    fun getGsonInstance(): Gson {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8369)
        if (result.isSupported) {
            return result.result as Gson
        }
        return gson
    }

    @JvmStatic
    fun putJsonValue(key: String, value: Any, jsonObject: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value, jsonObject), null, changeQuickRedirect, true, 8370).isSupported) {
            return
        }
        // JSONObject.put throws JSONException when the value is a NaN or infinite number.
        jsonObject.put(key, value)
    }


}
