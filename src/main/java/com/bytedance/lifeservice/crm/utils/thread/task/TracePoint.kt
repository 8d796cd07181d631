/*
 * Records a trace point tagged with a trace name, a sub label and an event kind, and carries it
 * between processes as a Parcel. When tracing is enabled at construction, it also captures
 * wall-clock time, a process-wide id, pid, tid and thread name; otherwise these stay zero or
 * empty. The companion decides which kinds are recorded and maps each to a one-letter name used in
 * keys.
 */
package com.bytedance.lifeservice.crm.utils.thread.task

import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import com.bytedance.lifeservice.crm.utils.TraceUtils
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmStatic

class TracePoint(
    @JvmField val trace: String,
    @JvmField val sub: String,
    @JvmField val event: Int
) : Parcelable {

    // Detailed point data is only captured while tracing is enabled.
    var time: Long = if (TraceUtils.isTraceEnabled()) System.currentTimeMillis() else 0
        private set

    /**
     * Ids start at 1000 and are unique only within one process; points made with tracing off all
     * share id 0.
     */
    var pointId: Long = if (TraceUtils.isTraceEnabled()) SCH_ID.getAndIncrement() else 0
        private set

    var pid: Int = if (TraceUtils.isTraceEnabled()) Process.myPid() else 0
        private set

    var tid: Int = if (TraceUtils.isTraceEnabled()) Process.myTid() else 0
        private set

    var tName: String = if (TraceUtils.isTraceEnabled()) Thread.currentThread().name else ""
        private set

    /**
     * SCH keys append the milliseconds since creation, so point 1005 read 42 ms later gives
     * "S.1005#42".
     */
    val eventKey get() = if (event == SCH) {
        getEventKeyName() + "#" + (System.currentTimeMillis() - time)
    } else {
        getEventKeyName()
    }

    fun getEventKeyName() = "${getEventName(event)}.$pointId"

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(trace)
            writeString(sub)
            writeInt(event)
            writeLong(time)
            writeLong(pointId)
            writeInt(pid)
            writeInt(tid)
            writeString(tName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
        // The primary initializers have already run and may have taken a new id; these reads
        // replace them with the sender's values.
        time = parcel.readLong()
        pointId = parcel.readLong()
        pid = parcel.readInt()
        tid = parcel.readInt()
        tName = parcel.readString() ?: ""
    }

    companion object CREATOR : Parcelable.Creator<TracePoint> {

        const val RUN = 1
        const val EVE_I = 2
        const val SCH = 3
        const val EVE_D = 4
        private val SCH_ID = AtomicLong(1000)

        override fun createFromParcel(parcel: Parcel): TracePoint {
            return TracePoint(parcel)
        }

        override fun newArray(size: Int): Array<TracePoint?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun isEnable(event: Int) = when (event) {
            RUN -> true
            EVE_I -> true
            SCH -> TraceUtils.isTraceEnabled()
            EVE_D -> TraceUtils.isTraceEnabled()
            else -> false
        }

        @JvmStatic
        fun getEventName(event: Int) = when (event) {
            RUN -> "R"
            EVE_I -> "I"
            SCH -> "S"
            EVE_D -> "D"
            else -> ""
        }
    }

}
