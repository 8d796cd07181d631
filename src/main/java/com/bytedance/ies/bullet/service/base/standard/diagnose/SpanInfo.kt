/*
 * Describes one traced step as an object for Gson, whose @SerializedName annotations fix the short
 * JSON keys cat, dur, name, pid, ph, tid, ts and args.
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentHashMap

class SpanInfo {
    @SerializedName("cat")
    var cat: String? = null
    /**
     * 步骤执行耗费的时间
     */
    @SerializedName("dur")
    var dur: Long = 1

    @SerializedName("name")
    var name: String? = null

    @Expose
    var sessionId: String? = null

    @SerializedName("pid")
    var pid: Long = 0

    /**
     * 记录类型
     */
    @SerializedName("ph")
    var ph = PhaseType.SPAN_INSTANT

    @SerializedName("tid")
    var tid: Long = 0

    /**
     * 开始时间
     */
    @SerializedName("ts")
    var ts: Long? = null

    /**
     * 业务包含的参数
     */
    @SerializedName("args")
    var args: Map<String, Any?> = ConcurrentHashMap()
}
