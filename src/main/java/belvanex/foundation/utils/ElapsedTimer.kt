/*
 * Reports time passed since a start timestamp taken from Clock.currentTimeMillis; now() starts
 * from the current reading.
 */
package belvanex.foundation.utils

import belvanex.foundation.concurrent.time.Clock

class ElapsedTimer(private var startTime: Long) {

    companion object Factory {
        fun now(): ElapsedTimer {
            return ElapsedTimer(Clock.currentTimeMillis())
        }
    }

    fun elapsed(): Long = Clock.currentTimeMillis() - startTime

}
