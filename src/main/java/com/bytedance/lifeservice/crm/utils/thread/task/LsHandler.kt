/*
 * Carries trace points across a Handler hop: when a message is sent, the sending thread's trace
 * list plus a new send point is stored in the message, and when it is dispatched that list is
 * handed to LsThreadPool.directRun around the normal dispatch. sendMessageAtTime replaces the
 * message's Bundle with a wrapper that holds the caller's Bundle, an event name and the trace list
 * under three reserved keys. dispatchMessage unwraps it, so handling code sees the caller's Bundle
 * again. post(eventName, r) only seeds the event name; without one, a text description of the
 * message is used. Each method first calls PatchProxy.proxy and returns that result instead when
 * it is supported.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.TraceUtils
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import java.util.LinkedList

open class LsHandler: Handler {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Reserved Bundle keys, used only by the wrap in sendMessageAtTime and the unwrap in
         * dispatchMessage.
         */
        private const val MSG_ORIGIN_DATA_KEY: String = "__origin_ls_handler_data__"
        private const val MSG_PRE_TRACE_LIST_KEY: String = "__pre_trace_point_list__"
        private const val MSG_TRACE_EVENT_KEY: String = "__trace_point_event_name__"
    }

    /**
     * Optional label for trace names: null or empty gives "SdMsg"/"HdMsg", while "net" gives
     * "SdMsg_net"/"HdMsg_net".
     */
    @JvmField
    var name: String? = null

    constructor(): super()
    constructor(looper: Looper): super(looper)
    constructor(callback: Callback?): super(callback)
    constructor(looper: Looper, callback: Callback?): super(looper, callback)

    /**
     * 轻量级trace
     */
    fun post(eventName: String?, r: Runnable): Boolean {
        var result = PatchProxy.proxy(arrayOf<Any?>(eventName, r), this, changeQuickRedirect, false, 8623)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (eventName == null) {
            return post(r)
        }
        val message = Message.obtain(this, r)
        // Message.getData creates an empty Bundle when none exists, so the name is always stored
        // here. sendMessage reaches sendMessageAtTime, which reads the name back.
        message.data?.putString(MSG_TRACE_EVENT_KEY, eventName)
        return sendMessage(message)
    }

    override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
        var result = PatchProxy.proxy(arrayOf<Any?>(msg, uptimeMillis), this, changeQuickRedirect, false, 8624)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val traces = LinkedList<TracePoint>()
        // A fresh list is filled so that appending the send point does not change the list
        // returned for the current thread.
        LsThreadPool.getCurrentTraceList()?.let { traces.addAll(it) }
        val bundleMsg = Bundle()
        msg.peekData()?.let {
            bundleMsg.putBundle(MSG_ORIGIN_DATA_KEY, it)
        }
        // Falls back to msgToString, so an unnamed message with what=5 is traced under a name like
        // "SdMsg: what=5 target=... }".
        val eventName = msg.peekData()?.getString(MSG_TRACE_EVENT_KEY, null)
            ?: msgToString(msg)
        bundleMsg.putString(MSG_TRACE_EVENT_KEY, eventName)
        TraceUtils.appendTrace(traces,
            TracePoint("${if (name.isNullOrEmpty()) "SdMsg" else "SdMsg_$name" }:$eventName", "", 3)
        )
        bundleMsg.putParcelableArrayList(MSG_PRE_TRACE_LIST_KEY, ArrayList(traces))
        // The wrapper replaces the caller's Bundle; dispatchMessage restores it before any
        // handling code runs.
        msg.data = bundleMsg
        return super.sendMessageAtTime(msg, uptimeMillis)
    }

    override fun dispatchMessage(msg: Message) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 8622).isSupported) {
            return
        }
        // A message that was never wrapped has no trace list, so its own Bundle (or null) is kept
        // as the origin data.
        val bundleMsg = msg.peekData()
        var orMsgData = if (bundleMsg?.containsKey(MSG_PRE_TRACE_LIST_KEY) == true) bundleMsg?.getBundle(MSG_ORIGIN_DATA_KEY) else bundleMsg
        val eventName = bundleMsg?.getString(MSG_TRACE_EVENT_KEY, null)
        val preTrace = bundleMsg?.getParcelableArrayList<TracePoint>(MSG_PRE_TRACE_LIST_KEY)?.toMutableList()
        msg.data = orMsgData
        // Runs the normal dispatch inside directRun with the sender's trace list. A message that
        // was never wrapped has a null event name, which gives, for example, "HdMsg:null".
        LsThreadPool.directRun("${if (name.isNullOrEmpty()) "HdMsg" else "HdMsg_$name" }:$eventName",
            preTrace?.let { LinkedList(it) },
            {
                super.dispatchMessage(msg)
            })
    }

    private fun msgToString(msg: Message): String {
        var result = PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 8621)
        if (result.isSupported) {
            return result.result as String
        }
        val sb = StringBuilder()
        // A null target marks a sync barrier, whose token is kept in arg1; zero arg1 and arg2
        // values are left out otherwise.
        if (msg.target != null) {
            if (msg.callback != null) {
                sb.append(" callback=")
                sb.append(msg.callback.javaClass.name)
            } else {
                sb.append(" what=")
                sb.append(msg.what)
            }

            if (msg.arg1 != 0) {
                sb.append(" arg1=")
                sb.append(msg.arg1)
            }

            if (msg.arg2 != 0) {
                sb.append(" arg2=")
                sb.append(msg.arg2)
            }

            if (msg.obj != null) {
                sb.append(" obj=")
                sb.append(msg.obj)
            }

            sb.append(" target=")
            sb.append(msg.target.javaClass.name)
        } else {
            sb.append(" barrier=")
            sb.append(msg.arg1)
        }
        sb.append(" }")
        return sb.toString()
    }
}
