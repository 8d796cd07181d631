/*
 * Measures how long a fragment stays in the foreground and reports it. As an observer of the
 * fragment's lifecycle, it starts a clock on resume and stops it on pause, but only when
 * shouldCountStayTime allows it. On stop, an interval longer than 100 ms goes to a background task
 * on MobClickHelper's executor. That task either informs the StayTimeListener or posts a
 * ListPayloadMappers event carrying the duration and the current Analysis label. The startTime
 * field links the two callbacks.
 */
package com.ss.android.ugc.aweme.base.component

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import bolts.Task
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.analysis.AnalysisProvider
import com.ss.android.ugc.aweme.common.MobClickHelper
import com.ss.android.ugc.aweme.metrics.ListPayloadMappers
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class AnalysisStayTimeFragmentComponent(private val fragment: Fragment) : LifecycleObserver {
    private var isChildFragment: Boolean = false

    private var active: Boolean = false
    private var visibleToUser: Boolean = false

    private var decorator: ParamsDecorator? = null
    private var listener: StayTimeListener? = null


    /**
     * Lets a host add fields to the payload; the mapper it returns replaces the one passed in.
     */
    interface ParamsDecorator {
        fun decorate(metric: ListPayloadMappers): ListPayloadMappers
    }

    interface StayTimeListener {
        fun onStart()
        fun onDuration(millis:Long)
        fun onEnd()
    }

    /**
     * Held weakly so the component does not keep the provider alive; getAnalysis returns null once
     * it is collected.
     */
    private var analysisRef: WeakReference<AnalysisProvider>? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log.d("STAY_TIME", "【${fragment.javaClass.simpleName}】   onResume() called with: ")
        if (!shouldCountStayTime()) {
            return
        }
        startTiming()
    }

    private fun startTiming() {
        startTime = System.currentTimeMillis()
        listener?.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Log.d("STAY_TIME", "【${fragment.javaClass.simpleName}】   onPause() called with: ")

        if (!shouldCountStayTime()) {
            return
        }
        stopTiming()
    }

    /**
     * Epoch millis of the open interval, or -1 once stopTiming has consumed it, so a second pause
     * with no resume in between reports nothing.
     */
    private var startTime: Long = 0L

    private fun stopTiming() {
        if (startTime != -1L) {
            val c = System.currentTimeMillis() - startTime
            // Intervals of 100 ms or less are dropped: a 60 ms resume-pause pair reports nothing
            // but still resets startTime below.
            if (c > 100) {

                if (getAnalysis() != null && !TextUtils.isEmpty(getAnalysis()!!.labelName)) {

                    Task.call(object : Callable<Any?> {
                        override fun call(): Any? {
                            val stayTime = c
                            var listPayloadMappers =
                                ListPayloadMappers().duration(stayTime.toString()).label(getAnalysis()!!.labelName)
                            if (decorator != null) {
                                listPayloadMappers = decorator!!.decorate(listPayloadMappers)
                            }
                            // When a listener is set, the built payload is not posted; the
                            // listener gets onDuration and then onEnd instead.
                            return if (listener != null) {
                                listener?.apply {
                                    onDuration(stayTime)
                                    onEnd()
                                }
                            } else {
                                listPayloadMappers.post()
                                null
                            }
                        }
                    }, MobClickHelper.getExecutorService())
                }

                Log.d("STAY_TIME", "【${fragment.javaClass.simpleName}】   stopCalTime() called with: $c")
            }

            startTime = -1
        }
    }


    // Child fragments only count while they are visible to the user.
    fun shouldCountStayTime(): Boolean {
        // An inactive component never counts, whatever the visibility.
        return if (active) {
            if (isChildFragment) {
                visibleToUser
            } else {
                true
            }
        } else false
    }


    fun getAnalysis(): Analysis? {
        val analysisProvider = analysisRef?.get()
        return analysisProvider?.getAnalysis()
    }
}
