/*
 * Posts a single monitor event to a validation endpoint. validationReportForSLMonitor builds a
 * JSON body from three sources: the event itself, device fields taken from the setting manager's
 * init config, and container details pulled out of the event map. It then sends the body
 * synchronously to the configured host plus a fixed path. Nothing is sent while the init config or
 * its host is null.
 */
package com.bytedance.stark.plugin.bullet.monitor

import com.bytedance.android.monitorV2.HybridMonitor
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig
import com.bytedance.android.monitorV2.logger.MonitorLog
import com.bytedance.android.monitorV2.util.ExceptionUtil
import com.bytedance.android.monitorV2.util.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

object MonitorValidationReport {
    /**
     * Read from the setting manager on each use; null until the config is ready.
     */
    private val initConfig: HybridSettingInitConfig?
        get() = HybridMonitor.getInstance().getHybridSettingManager().initConfig

    /**
     * Built on the first report and reused by every later one, with the builder's default
     * settings.
     */
    private val client by lazy {
        OkHttpClient.Builder().build()
    }

    private val path = "/monitor/data/validation"

    fun validationReportForSLMonitor(
        eventType: String,
        event: Map<String, Any>,
        eventStatus: String
    ) {
        val body = generateBodyForSLMonitor(eventType, event, eventStatus)
        doValidationReport(body)
    }

    /**
     * Each call stamps a fresh timestamp and a random trace_id, so repeated reports of the same
     * event differ.
     */
    private fun generateBodyForSLMonitor(
        eventType: String,
        event: Map<String, Any>,
        eventStatus: String
    ): String {
        val jsonObject = JSONObject()
        JsonUtils.safePut(jsonObject, "module", "monitor")
        JsonUtils.safePut(jsonObject, "body", JSONObject(event))
        JsonUtils.safePut(jsonObject, "ev_type", eventType)
        JsonUtils.safePut(jsonObject, "timestamp", System.currentTimeMillis())
        JsonUtils.safePut(jsonObject, "hit_sample", true)

        JsonUtils.safePut(jsonObject, "device_id", initConfig?.deviceId)
        JsonUtils.safePut(jsonObject, "os", initConfig?.os)
        JsonUtils.safePut(jsonObject, "container_name", "AnnieX")
        JsonUtils.safePut(jsonObject, "container_type", extractInfoForKey("container_type", event))
        JsonUtils.safePut(jsonObject, "url", extractInfoForKey("url", event))
        JsonUtils.safePut(jsonObject, "bid", extractInfoForKey("bid", event))
        JsonUtils.safePut(jsonObject, "aid", initConfig?.aid)
        JsonUtils.safePut(jsonObject, "sdk_version", "9.0.0")
        JsonUtils.safePut(jsonObject, "sdk_name", "Salamander Monitor")

        // Only the exact status "event_upload" counts as an upload (trace_type 1). Any other
        // status is reported as a sampling drop with trace_type 0, and trace_content follows the
        // same split.
        JsonUtils.safePut(jsonObject, "trace_type", if (eventStatus == "event_upload") 1 else 0)
        JsonUtils.safePut(
            jsonObject,
            "trace_content",
            if (eventStatus == "event_upload") "事件上报" else "采样丢弃"
        )

        JsonUtils.safePut(jsonObject, "trace_id", UUID.randomUUID().toString())

        return jsonObject.toString()
    }

    private fun doValidationReport(body: String) {
        val bodyRequest =
            RequestBody.create("application/json".toMediaTypeOrNull(), body)

        val host = initConfig?.host ?: return
        val request = Request.Builder()
            .url("$host$path")
            .method("POST", bodyRequest)
            .addHeader("Content-Type", "application/json")
            .build()

        try {
            // execute() blocks the calling thread until the server answers; use closes the
            // response once the code is logged.
            client.newCall(request).execute().use { httpResponse ->
                MonitorLog.d("Validation", "report code " + httpResponse.code)
            }
        } catch (e: IOException) {
            // Only I/O failures are caught; the report is not retried.
            ExceptionUtil.handleException(e)
        }
    }

    /**
     * Reads event["extra"]["container_base"][key] as a String. A missing level, a non-map or a
     * non-string value yields "". E.g. {extra: {container_base: {url: "a"}}} gives "a" for url and
     * "" for bid.
     */
    private fun extractInfoForKey(key: String, event: Map<String, Any>): String {
        return try {
            val result = ((event["extra"] as? Map<String, Any>)
                ?.get("container_base") as? Map<String, Any>)
                ?.get(key) as? String ?: ""

            result
        } catch (e: Exception) {
            ""
        }
    }
}
