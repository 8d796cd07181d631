/*
 * Builds and sends analytics events. createEvent starts an EventBuilder, and putParam collects
 * pairs into a ParamsBuilder that wraps a lazily created JSONObject. build can merge in the common
 * parameters from ITrackerService, and send passes the name and JSON to AppLogNewUtils.onEventV3.
 * The ParamsBuilder is shared by reference, so a builder and every EventSender built from it see
 * the same JSON. If no parameter was added and no common parameters were merged, toJson returns
 * null, and that null is what gets sent.
 */
package com.bytedance.lifeservice.crm.app_base.ability.tracker

import android.text.TextUtils
import com.bytedance.lifeservice.crm.app_shell.ability.tracker.ITrackerService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONException
import org.json.JSONObject

class EventSender private constructor(private val eventName: String, private val params: ParamsProvider) {
    private val TAG = "LsEvent"
    fun send(){
        // An empty event name drops the event silently, without logging.
        if (TextUtils.isEmpty(eventName)){
            return
        }
        LsLog.debug(TAG, "eventName:", eventName, "params:", params.toJson())
        AppLogNewUtils.onEventV3(eventName, params.toJson())
    }

    interface ParamsProvider {
        fun toJson(): JSONObject?
    }

    companion object EventFactory {
        fun createEvent(eventName: String): EventBuilder {
            return EventBuilder(eventName)
        }
    }

    class EventBuilder(private val eventName: String) {
        private val params = ParamsBuilder()

        fun putParam(key: String, value: Any?): EventBuilder {
            // A null value is stored as an empty string so the key still appears, e.g.
            // putParam("shop_id", null) yields {"shop_id":""}.
            if (value == null) {
                params.put(key, "")
            } else {
                params.put(key, value)
            }
            return this
        }

        /**
         * Common parameters are merged after the event's own ones, so on a shared key the common
         * value replaces the one set through putParam.
         */
        fun build(addCommonParam: Boolean): EventSender {
            if (addCommonParam) {
                // If the service or its common parameters are missing, the event keeps only its
                // own parameters.
                val trackerService = ServiceManager.get().getService(ITrackerService::class.java)
                val commonParams = trackerService?.getCommonParam()
                if (commonParams != null) {
                    params.putAll(commonParams)
                }
            }
            // The sender keeps this builder's ParamsBuilder itself, so a later putParam or another
            // build on the same builder also changes the JSON of senders already built.
            return EventSender(eventName, params)
        }

        /**
         * Common parameters are added by default. Each call builds a new EventSender over the same
         * ParamsBuilder.
         */
        fun send(addCommonParam: Boolean = true) {
            build(addCommonParam).send()
        }
    }

    class ParamsBuilder : ParamsProvider {
        private var json: JSONObject? = null
        private val tag = "ParamsBuilder"
        override fun toJson() = json

        fun put(key: String?, value: Any?): ParamsBuilder {
            // Pairs with a null key or null value are skipped. A JSONException, for example from a
            // non-finite Double, is logged and that pair is dropped.
            if (key != null && value != null) {
                try {
                    if (toJson() == null) {
                        json = JSONObject()
                    }
                    toJson()!!.put(key, value)
                } catch (e: JSONException) {
                    LsLog.error(tag, e)
                }
            }
            return this
        }

        fun putAll(jsonObject: JSONObject?): ParamsBuilder {
            // Unlike put, this creates the JSON object even when jsonObject is null, so toJson
            // becomes non-null and may be empty.
            if (toJson() == null) {
                json = JSONObject()
            }
            mergeJson(toJson(), jsonObject)
            return this
        }

        private fun mergeJson(target: JSONObject?, source: JSONObject?) {
            if (target == null || source == null) {
                return
            }
            try {
                val keys = source.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Existing keys in target are overwritten. An error partway through leaves the
                    // keys copied so far in place.
                    target.put(key, source.get(key))
                }
            } catch (t: Throwable) {
                LsLog.error(tag, t)
            }
        }
    }
}
