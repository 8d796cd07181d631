/*
 * Polls one view for blank content per page URL and reports the final result once. setTaskState
 * stops any running task, then starts a single-thread scheduler; after delayTime and then every
 * periodTime ms, it posts detectInner to the main thread, and triggerTask requests extra
 * detections. detectInner throttles, enforces detectTimeout, runs WebViewBlankDetector and keeps
 * the latest accepted result in lastResult. stopTask is reached on a new URL, on timeout, on a
 * non-blank result or from outside. It shuts the scheduler down, then sends lastResult as an
 * ls_blank JSON event and clears it.
 */
package com.bytedance.ls.sdk.blank.core

import android.view.View
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.android.standard.tools.network.NetworkUtils
import com.bytedance.ls.sdk.blank.PageType
import com.bytedance.ls.sdk.blank.StopType
import com.bytedance.ls.sdk.blank.TaskStatus
import com.bytedance.ls.sdk.blank.TriggerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class BlankDetectTaskManager(private val webView: View, private val pageType: PageType) : BlankTaskController {

    companion object {
        private const val TAG = "BlankDetectTaskManager"
    }

    /**
     * Non-null only while a task runs; detectInner treats null as stopped and drops ticks and
     * triggers.
     */
    private var scheduledExecutorService: ScheduledExecutorService? = null
    private var lastResult: BlankResult? = null   // 已知的上一次的检测结果
    private var startTime = 0L // 任务开始时间
    private var url: String? = null    // 本次空白检测的url
    private var status: TaskStatus = TaskStatus.NONE
    private var lastDetectTime = 0L // 上一次执行时间
    private var lastMethod = "none"
    /**
     * Passed in by setTaskState and only reported, as re_detect.
     */
    private var blankHalfDetectCount = 0


    @Synchronized
    override fun setTaskState(schema: String?, blankHalfDetectCount: Int) {
        LevelLogger.info(TAG, "config delayTime=${BlankConfigHolder.config.delayTime} |periodTime=${BlankConfigHolder.config.periodTime} " +
                "|detectTimeOut=${BlankConfigHolder.config.detectTimeout} |halfBlankRatio=${BlankConfigHolder.config.halfBlankRatio} |sliceCount=${BlankConfigHolder.config.sliceCount}");
        LevelLogger.info(TAG,  "start Task ... schema=$schema")
        if (schema == null || schema == url) return; //url为空或与当前相同时不做本次检测
        // Reports the previous URL's stored result with StopType.JUMP before any state is
        // replaced; if no result is stored, nothing is sent.
        stopTask(StopType.JUMP)
        url = schema
        status = TaskStatus.START
        startTime = System.currentTimeMillis()
        this.blankHalfDetectCount = blankHalfDetectCount
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        // Ticks only set status and post to Dispatchers.Main, so detection and the view drawing
        // inside it run on the main thread, not on the scheduler thread.
        scheduledExecutorService?.scheduleAtFixedRate({
            status = TaskStatus.LOOPING
            GlobalScope.launch(Dispatchers.Main) {
                detectInner(TriggerType.LOOP)
            }
        }, BlankConfigHolder.config.delayTime, BlankConfigHolder.config.periodTime, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    override fun stopTask(type: StopType) {
        // Calling it again after a stop shuts nothing down but still calls reportResult, which
        // sends only if a result was stored since.
        status = TaskStatus.STOP
        scheduledExecutorService?.apply {
            shutdown()
            LevelLogger.info(TAG,  "stop Task ... type=$type | url=$url")
        }
        // Clearing the reference is what makes later ticks, and triggers already queued on the
        // main thread, return early in detectInner.
        scheduledExecutorService = null
        reportResult(type)
    }

    override fun triggerTask(type: TriggerType) {
        LevelLogger.info(TAG,"detect type = $type")
        if (type == TriggerType.BACK) {
            // 后退类型只在轮询进行中时检测
            if (status == TaskStatus.LOOPING) detectInner(type)

        } else {
            // Non-BACK triggers are posted to the main thread, where the view may be drawn. BACK
            // runs inline on the caller's thread.
            GlobalScope.launch(Dispatchers.Main) {
                detectInner(type)
            }
        }
    }

    /**
     * Loop ticks and triggers run here on the main thread while setTaskState and stopTask may be
     * called from others; the lock keeps lastResult and lastDetectTime consistent.
     */
    @Synchronized
    private fun detectInner(triggerType: TriggerType) {
        if (scheduledExecutorService == null) {
            LevelLogger.info(TAG,  "detectInner return scheduledExecutorService null type = $triggerType")
            return
        }
        // A detection within 600 ms of the last one is dropped, e.g. a trigger 400 ms after a
        // tick; lastDetectTime is set before detecting, so even a capture discarded below counts.
        if (lastDetectTime > 0 && (System.currentTimeMillis() - lastDetectTime < 600)) {
            LevelLogger.info(TAG,  "detectInner return time error type = $triggerType")
            return
        }

        // Timeout runs from setTaskState, not from the first tick: with detectTimeout 10000, a
        // tick 10001 ms after start stops the task as TIMEOUT and reports whatever result was
        // kept.
        if ((System.currentTimeMillis() - startTime) > BlankConfigHolder.config.detectTimeout) {
            LevelLogger.info(TAG,  "detectInner return time out type = $triggerType")
            stopTask(StopType.TIMEOUT)
            return
        }

        lastDetectTime = System.currentTimeMillis()
        try {
            val result = WebViewBlankDetector.detect(webView)
            if ((lastResult?.blankType == 0 || lastResult?.blankType == 2)
                && (result.blankType == 1 || result.blankType == -1)) {//上次为非空白或半白、本次为全白或异常时，保留上次的结果
                LevelLogger.info(TAG,  "detectInner return result error type = $triggerType | preBlank=${lastResult?.blankType} | blank=${result.blankType}")
                return
            }
            // The detector cannot know these fields, so they are stamped here; totalDuration
            // counts from task start, while detectDuration covers only this capture.
            result.totalDuration = System.currentTimeMillis() - startTime
            result.triggerType = triggerType
            result.url = url
            result.networkAvailable = NetworkUtils.isNetworkAvailable(webView.context)
            lastResult = result
            LevelLogger.info(TAG,  "detect result = ${result.blankType} | DetectType = $triggerType | pageType=$pageType  " +
                    "| totalDuration = ${result.totalDuration} | detectTime= ${result.startTime} | shotDuration= ${result.shotDuration} " +
                    "| calculateDuration= ${result.calculateDuration} | isNetworkAvailable = ${result.networkAvailable}" +
                    "| ratio = ${result.contentRatio}" + "|flag = ${result.sliceFlag} | flag = ${result.sliceFlag.toTwentyDigitString()} | lastMethod = $lastMethod " +
                    "| errorCode = ${result.errorCode} | url=$url")
            if (result.blankType == 0) {    // 非空白，停止轮询
                // The monitor is reentrant, so stopTask runs from here under the same lock and
                // reports this result as END.
                stopTask(StopType.END)
            }
        } catch (e: Exception) {
            // Exceptions are only printed; the task keeps polling.
            e.printStackTrace()
        }
    }

    override fun executeTask(method: String) {
        // 记录最后一次调用的方法，记录为 "error" 后不再覆盖
        if (lastMethod != "error")
            lastMethod = method
    }

    override fun getStatus(): TaskStatus {
        return status
    }

    private fun reportResult(type: StopType) {
        // A stored result is sent once, because lastResult is cleared afterwards; jsonCallback is
        // optional, and without it the event is dropped but still logged.
        lastResult?.let { result ->
            val jsonObject = JSONObject()
            jsonObject.put("blank_type", result.blankType)
            jsonObject.put("content_ratio", result.contentRatio)
            jsonObject.put("shot_duration", result.shotDuration)
            jsonObject.put("calculate_duration", result.calculateDuration)
            jsonObject.put("detect_duration", result.detectDuration)
            jsonObject.put("detect_time", result.startTime)
            jsonObject.put("total_duration", result.totalDuration)
            jsonObject.put("page_type", pageType.value())
            jsonObject.put("url", result.url)
            jsonObject.put("trigger_type", result.triggerType?.value())
            jsonObject.put("stop_type", type.value())
            jsonObject.put("slice_flag", result.sliceFlag)
            jsonObject.put("error_code", result.errorCode)
            jsonObject.put("start_time", startTime)
            jsonObject.put("network_enable", result.networkAvailable)
            jsonObject.put("last_method", lastMethod)
            // These are the captured bitmap's dimensions, normally the view size times 0.1 and
            // rounded, not the view's own size.
            jsonObject.put("width", result.bitmap?.width)
            jsonObject.put("height", result.bitmap?.height)
            jsonObject.put("blank_color", result.blankColor)
            jsonObject.put("re_detect", blankHalfDetectCount)

            BlankConfigHolder.config.jsonCallback?.sendJsonEvent("ls_blank", jsonObject)
            LevelLogger.info(TAG,  "send event blankType = ${result.blankType} | DetectType = ${result.triggerType?.name} | pageType=${pageType.name}  " +
                    "| totalTime = ${result.totalDuration} | detectTime= ${result.detectDuration} | bitmapTime= ${result.shotDuration} " +
                    "| calculateTime= ${result.calculateDuration}" + "| ratio = ${result.contentRatio}" +
                    "|flag = ${result.sliceFlag} | flag = ${result.sliceFlag.toTwentyDigitString()} | errorCode = ${result.errorCode} | url=$url")
        }
        lastResult = null
    }

    private fun Int.toTwentyDigitString(): String {
        // Left-pads the binary form with zeros to 21 characters, one per flag slot when sliceCount
        // is 20, so 5 becomes eighteen zeros then 101; negative values give 32 digits and are
        // returned unpadded.
        val binaryString = Integer.toBinaryString(this)

        val remainingDigits = 21 - binaryString.length
        if(remainingDigits < 0)
            return binaryString
        val stringBuilder = StringBuilder(binaryString)
        for (i in 1..remainingDigits) stringBuilder.insert(0, "0")
        return stringBuilder.toString()

    }
}
