package com.bytedance.lifeservice.crm.utils

import com.bytedance.lifeservice.crm.utils.thread.task.TracePoint
import java.util.LinkedList

/**
 * Task traces: the chain of trace points (posting, running, finishing) that led to the code running
 * on a thread, handed from thread to thread by LsThreadPool and LsTaskScheduler. Points are kept
 * only while tracing is on (local test builds); a chain keeps its last MAX_POINTS points.
 */
object TraceUtils {
    private const val MAX_POINTS = 50

    /** Points of the task the scheduler runs on this thread. */
    @JvmField
    val tracePoints = ThreadLocal<LinkedList<TracePoint>?>()

    /** Points of the runnable LsThreadPool runs on this thread. */
    @JvmField
    val traceHolder = ThreadLocal<LinkedList<TracePoint>?>()

    private val currentPoint = ThreadLocal<TracePoint?>()

    @JvmStatic
    fun isEnabled(): Boolean = LocalTestUtils.isLocalTest()

    @JvmStatic
    fun isTraceEnabled(): Boolean = isEnabled()

    @JvmStatic
    fun getClzName(clz: Class<*>): String = clz.name.substringAfterLast('.')

    @JvmStatic
    fun traceName(clz: Class<*>): String = clz.name

    @JvmStatic
    fun addPoint(list: MutableList<TracePoint>, point: TracePoint) {
        if (!isTraceEnabled()) return
        list.add(point)
        while (list.size > MAX_POINTS) list.removeAt(0)
    }

    /** Adds the point to the list and makes it this thread's current point. */
    @JvmStatic
    fun pushPoint(list: MutableList<TracePoint>, point: TracePoint) {
        addPoint(list, point)
        setPoint(point)
    }

    @JvmStatic
    fun pushPoint(point: TracePoint) = setPoint(point)

    @JvmStatic
    fun setPoint(point: TracePoint) = currentPoint.set(point)

    @JvmStatic
    fun clearCurrent() = currentPoint.remove()

    @JvmStatic
    fun clear() {
        currentPoint.remove()
        tracePoints.get()?.clear()
    }

    @JvmStatic
    fun appendPoint(list: MutableList<TracePoint>, point: TracePoint) = addPoint(list, point)

    @JvmStatic
    fun appendTrace(list: MutableList<TracePoint>, point: TracePoint) = addPoint(list, point)

    @JvmStatic
    fun appendAll(list: MutableList<TracePoint>, points: List<TracePoint>) = points.forEach { addPoint(list, it) }

    @JvmStatic
    fun getTraceString(list: List<TracePoint>): String = list.joinToString("\n")

    @JvmStatic
    fun getSimpleTrace(list: List<TracePoint>): String = list.joinToString(" <- ") { it.trace }
}
