/*
 * Backs a seek-bar UI element with a PlaySeeker view. State reports from the view become custom
 * events, and two props set its position and range.
 */
package com.bytedance.ies.xelement

import android.content.Context
import com.bytedance.ies.xelement.view.PlaySeeker
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.tasm.event.LynxDetailEvent

class LynxSeekerManager protected constructor() : LynxUI<PlaySeeker>(null as Context?) {
    override fun createView(context: Context?): PlaySeeker {
        val seeker = PlaySeeker(context)
        // Each of seekbegin, seekchanged and seekend becomes an event of the same name carrying
        // the reported data. The third reporter argument is ignored.
        seeker.setStateReporter { state, data, _ ->
            var event = ""
            var details = data
            when (state) {
                "seekbegin" -> event = "seekbegin"
                "seekchanged" -> event = "seekchanged"
                "seekend" -> event = "seekend"
                else -> details = emptyMap<String, Any>()
            }

            // Unknown states produce no event.
            lynxContext?.eventEmitter?.takeIf { event.isNotEmpty() }?.let {
                it.sendCustomEvent(
                    LynxDetailEvent(sign, event).apply {
                        // Each entry of the reported map is copied onto the event as a detail.
                        details.forEach({ m ->
                            addDetail(m.key, m.value)
                        })
                    },
                )
            }
        }
        return seeker
    }

    @LynxProp(name = "currentDuration")
    fun setProgress(progress: Int) {
        mView.progress = progress
    }

    @LynxProp(name = "duration")
    fun setDuration(duration: Int) {
        // A duration prop also enables the view. The duration becomes the bar's max, so a
        // currentDuration of 30 with a duration of 120 shows a quarter of the bar.
        mView.isEnabled = true
        mView.max = duration
    }

    companion object
}
