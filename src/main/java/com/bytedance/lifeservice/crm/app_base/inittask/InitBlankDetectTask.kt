/*
 * Start-up task that configures and starts blank-screen detection. It reads the
 * "ls_blank_detect_config" experiment, falling back to a default LsBlankConfig, and copies its
 * enable flag, timings, half-blank ratio, slice count and background-detection flag into a
 * BlankConfig. Debug mode follows the local-test flag, and detection events are routed to
 * AppLogEvent through the nested listener.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_shell.ability.tracker.AppLogEvent
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.ls.sdk.blank.BlankConfig
import com.bytedance.ls.sdk.blank.BlankManager
import org.json.JSONObject

@Suppress("SpellCheckingInspection")
class InitBlankDetectTask : InitTask() {
    override fun run() {
        val config = BlankConfig()
        config.debug = LocalTestUtils.isLocalTest()
        // The getValue(true) result supplies every detection setting copied below.
        val lsBlankConfig = com.bytedance.dataplatform.config.ExperimentConfig("ls_blank_detect_config", LsBlankConfig::class.java, LsBlankConfig()).getValue(true)
        config.enable = lsBlankConfig.enable
        config.delayTime = lsBlankConfig.delayTime
        config.periodTime = lsBlankConfig.periodTime
        config.detectTimeout = lsBlankConfig.detectTimeOut
        config.halfBlankRatio = lsBlankConfig.halfBlankRatio
        config.sliceCount = lsBlankConfig.sliceCount
        config.isBackDetect = lsBlankConfig.backDetect
        config.jsonCallback = BlankDetectEventListener()
        BlankManager.start(AppContextManager.getApplicationContext(), config)
    }

    class BlankDetectEventListener : com.bytedance.ls.sdk.blank.BlankJsonCallback {
        /**
         * Copies every field of the SDK's JSON data into the params and sends it under the SDK's
         * own event name.
         */
        override fun sendJsonEvent(event: String, data: JSONObject) {
            val eventParams = ParamsBuilder()
                .putAll(data)

            AppLogEvent.factory.newBuilder(event).setParams(eventParams).send(true)
        }
    }
}
