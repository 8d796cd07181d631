/*
 * Delivers privacy API call data to a fixed list of consumers on a background thread. send wraps
 * the data in an ActionData stamped with the current time and posts it to a handler on the
 * "timon_action_collect" HandlerThread. It returns without waiting, and CollectHandler later
 * passes the record to each consumer. The thread is started when the object is first initialised.
 */
package com.bytedance.timon_monitor_impl.call.action

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.bytedance.timon_monitor_impl.call.consumer.ApplogActionConsumer
import com.bytedance.timon_monitor_impl.call.consumer.CallConsumer
import com.bytedance.timon_monitor_impl.call.consumer.PrivacyApiCallMonitorConsumer
import com.bytedance.timonbase.TimonLogger

internal object ActionSender {

    private val consumers: List<CallConsumer> = listOf(
        PrivacyApiCallMonitorConsumer(),
        ApplogActionConsumer()
    )

    private val handler: Handler = CollectHandler(
        HandlerThread("timon_action_collect", 0).also { it.start() }.looper
    )

    /**
     * The returned ActionData is the same object the consumers receive, so the caller can use its
     * id. The consumers run only after send has returned.
     */
    fun send(privacyApiData: PrivacyApiData, id: String? = null): ActionData {
        val clientInvokeTime = System.currentTimeMillis()
        val data =
            if (id != null) {
                ActionData(
                    eventType = "privacy_api_call", privacyApiData = privacyApiData,
                    clientInvokeTime = clientInvokeTime, id = id
                )
            } else {
                ActionData(
                    eventType = "privacy_api_call", privacyApiData = privacyApiData,
                    clientInvokeTime = clientInvokeTime
                )
            }
        dispatch(data)
        return data
    }

    private fun dispatch(data: ActionData) {
        val msg = handler.obtainMessage()
        msg.obj = data
        handler.sendMessage(msg)
    }

    class CollectHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                val data = msg.obj
                if (data is ActionData) {
                    // Consumers run in list order, and an exception in one skips the rest for that
                    // message. The error is logged instead of thrown, so the handler thread keeps
                    // processing later messages.
                    consumers.forEach { it.consume(data) }
                }
            } catch (e: Throwable) {
                TimonLogger.logErrorWithThrowable(TAG, "Action Data Consumer Crashed", e)
            }
        }
    }

    private const val TAG: String = "Timon.ActionSender"
}
