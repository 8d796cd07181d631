/*
 * Collects request parameters into a JSONObject through chained put and putAll calls, and exposes
 * the result through getJsonObject as a JsonSource. The JSONObject is created only when the first
 * write happens, so a builder that is never written to returns null. Before running its body, each
 * method asks PatchProxy.proxy with changeQuickRedirect and its own index. If that call reports
 * isSupported, the method returns the proxy's result instead. JSON errors are logged under tag and
 * not rethrown.
 */
package com.bytedance.lifeservice.crm.model.json

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog
import org.json.JSONException
import org.json.JSONObject

class ParamsBuilder : JsonSource {
    /**
     * Null until the first put with a non-null key and value, or until the first putAll.
     */
    private var json: JSONObject? = null
    private val tag = "ParamsBuilder"

    override fun getJsonObject(): JSONObject? {
        return json
    }

    fun put(key: String?, value: Any?): ParamsBuilder {
        val result = PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 6438)
        if (result.isSupported) {
            return result.result as ParamsBuilder
        }
        try {
            // A null key or null value is skipped without creating the JSONObject, so put(null, 1)
            // on a new builder still leaves getJsonObject() returning null.
            if (key != null && value != null) {
                if (getJsonObject() == null) {
                    json = JSONObject()
                }
                // An existing key is overwritten, so put("a", 1) then put("a", 2) leaves {"a": 2}.
                getJsonObject()!!.put(key, value)
            }
        } catch (e: JSONException) {
            LsLog.error(tag, e)
        }
        return this
    }

    fun putAll(source: JSONObject?): ParamsBuilder {
        val result = PatchProxy.proxy(arrayOf<Any?>(source), this, changeQuickRedirect, false, 6439)
        if (result.isSupported) {
            return result.result as ParamsBuilder
        }
        // The object is created even when source is null, so putAll(null) on a new builder changes
        // getJsonObject() from null to an empty object.
        if (getJsonObject() == null) {
            json = JSONObject()
        }
        mergeJson(getJsonObject(), source)
        return this
    }

    private fun mergeJson(target: JSONObject?, source: JSONObject?) {
        if (PatchProxy.proxy(arrayOf<Any?>(target, source), this, changeQuickRedirect, false, 6440).isSupported) {
            return
        }
        if (target == null || source == null) {
            return
        }
        try {
            val keys = source.keys()
            while (keys.hasNext()) {
                val nextKey = keys.next()
                // Source values replace target values that have the same key, so a target of {a:1}
                // merged with a source of {a:2, b:3} becomes {a:2, b:3}.
                target.put(nextKey, source.get(nextKey))
            }
        } catch (e: Throwable) {
            LsLog.error(tag, e)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
