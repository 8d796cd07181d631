/*
 * Reports silence when ScenesDetector's background referee says the app is in background and
 * ScenesDetector's background duration has reached durationMillis. setDuration logs the new
 * threshold and replaces it at runtime.
 */
package com.bytedance.timonbase.scene

import com.bytedance.timonbase.TimonLogger

/** The app is silent once it has stayed in the background for the set duration. */
class SilentDetector(private var durationMillis: Long) {

    fun setDuration(durationMillis: Long) {
        TimonLogger.logInfo("SilentDetector", "duration $durationMillis")
        this.durationMillis = durationMillis
    }

    fun getDuration(): Long = durationMillis

    /**
     * A missing referee compares as not true, so the result is false.
     */
    fun isSilent(): Boolean =
        ScenesDetector.backgroundReferee?.isBackground() == true && ScenesDetector.getBackgroundDuration() >= durationMillis
}
