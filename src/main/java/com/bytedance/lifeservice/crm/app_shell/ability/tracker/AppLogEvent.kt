/*
 * Builds named analytics events and sends them through AppLogNewUtils.onEventV3. A caller gets an
 * EventBuilder from the shared factory and adds parameters to its ParamsBuilder. It then builds or
 * sends; build can first merge in the common parameters from ITrackerService. Every method first
 * passes its arguments, its class's patchRedirect and a fixed id to PatchProxy.proxy. When the
 * result reports isSupported, the method returns that result, or nothing, instead of running its
 * own body.
 */
package com.bytedance.lifeservice.crm.app_shell.ability.tracker

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.model.json.JsonSource
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

/**
 * Holds an event name and its parameter source; the private constructor means instances come only
 * from EventBuilder.build.
 */
class AppLogEvent private constructor(private val eventName: String, private val params: JsonSource) {
    private val tag: String = "LsEvent"

    fun send() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                patchRedirect,
                false,
                1808
            ).isSupported
        ) return
        // An empty name means no log line and no send, so a builder created with "" does nothing
        // when sent.
        if (TextUtils.isEmpty(eventName)) {
            return
        }
        LsLog.debug(tag, "eventName:", eventName, "params:", params.jsonObject)
        AppLogNewUtils.onEventV3(eventName, params.jsonObject)
    }

    class EventFactory {
        fun newBuilder(eventName: String): EventBuilder {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(eventName),
                this,
                patchRedirect,
                false,
                1807
            )
            if (proxy.isSupported) {
                return proxy.result as EventBuilder
            }
            return EventBuilder(eventName)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    class EventBuilder(private val eventName: String) {
        /**
         * One mutable parameter store that every put call writes into; setParams can swap it for
         * another.
         */
        private var params: ParamsBuilder = ParamsBuilder()

        fun putParam(key: String, value: Any?): EventBuilder {
            val proxy = PatchProxy.proxy(
                arrayOf(key, value),
                this,
                patchRedirect,
                false,
                1800
            )
            if (proxy.isSupported) {
                return proxy.result as EventBuilder
            }
            // A null value is recorded as an empty string
            if (value == null) {
                params.put(key, "")
            } else {
                params.put(key, value)
            }
            return this
        }

        fun putAll(json: JSONObject?): EventBuilder {
            val proxy = PatchProxy.proxy(
                arrayOf(json),
                this,
                patchRedirect,
                false,
                1804
            )
            if (proxy.isSupported) {
                return proxy.result as EventBuilder
            }
            params.putAll(json)
            return this
        }

        fun setParams(builder: ParamsBuilder): EventBuilder {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(builder),
                this,
                patchRedirect,
                false,
                1801
            )
            if (proxy.isSupported) {
                return proxy.result as EventBuilder
            }
            // This replaces the store rather than merging: entries added earlier through putParam
            // or putAll are dropped, and later puts write into the caller's own builder object.
            params = builder
            return this
        }

        fun build(appendCommonParam: Boolean): AppLogEvent {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(if (appendCommonParam) 1.toByte() else 0.toByte()),
                this,
                patchRedirect,
                false,
                1806
            )
            if (proxy.isSupported) {
                return proxy.result as AppLogEvent
            }
            if (appendCommonParam) {
                // Common parameters are merged after the caller's own, so ParamsBuilder.putAll
                // decides which value wins on a shared key. Nothing is added if the service or its
                // commonParam is null. This writes into params itself, so each build call merges
                // them again.
                ServiceManager.get().getService(ITrackerService::class.java)?.commonParam?.let { commonParam ->
                    params.putAll(commonParam)
                }
            }
            // The event keeps a reference to this same store, not a snapshot, so puts made after
            // build still reach the built event.
            return AppLogEvent(eventName, params as JsonSource)
        }

        /**
         * Defaults to appending common parameters; builds the event and sends it in one step.
         */
        fun send(appendCommonParam: Boolean = true) {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(if (appendCommonParam) 1.toByte() else 0.toByte()),
                this,
                patchRedirect,
                false,
                1803
            )
            if (proxy.isSupported) {
                return
            }
            build(appendCommonParam).send()
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Shared factory instance through which builders are created with newBuilder(eventName).
         */
        @JvmField
        val factory = EventFactory()
    }
}
