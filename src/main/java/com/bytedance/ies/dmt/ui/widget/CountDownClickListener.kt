/*
 * Wraps a click listener. Each click forwards to the inner listener, then makes buttonText
 * unclickable while a countdown in its label runs. When the timer finishes, the text, alpha and
 * clickability are restored. The click count is kept for the listener's lifetime, so lock-outs
 * grow from one click to the next.
 */
package com.bytedance.ies.dmt.ui.widget

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

class CountDownClickListener(private val innerClickListener: View.OnClickListener, val buttonText: TextView, val label: String?) : View.OnClickListener {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Never reset: clicks one, two and three give 3000, 6000 and 9000 ms, and every later click
     * gives 9000.
     */
    private var clickCount: Int = 0

    override fun onClick(view: View?) {
        innerClickListener.onClick(view)
        buttonText.isClickable = false
        // Cancelling the old timer stops two timers from writing the label at once.
        countDownTimer?.cancel()
        countDownTimer = createCountDownTimer()
        countDownTimer?.start()
    }

    // Each click lengthens the lock-out by three seconds, capped at nine.
    fun createCountDownTimer(): CountDownTimer {
        clickCount ++
        val millis = Math.min(clickCount * 3000, 9000).toLong()
        return object : CountDownTimer(millis, 1000) {
            override fun onTick(l: Long) {
                // While the view is detached, ticks are skipped, but the timer keeps running and
                // onFinish still restores the button.
                if (!ViewCompat.isAttachedToWindow(buttonText)) {
                    return
                }
                // Adding one rounds up the remaining time: with 2500 ms left, 2 + 1 shows 3.
                val seconds = l / 1000 + 1
                if (seconds > 0L) {
                    buttonText.text = "$label ($seconds)"
                }
                buttonText.alpha = 0.75F
            }

            override fun onFinish() {
                buttonText.isClickable = true
                buttonText.text = label
                buttonText.alpha = 1F
            }
        }
    }
}
