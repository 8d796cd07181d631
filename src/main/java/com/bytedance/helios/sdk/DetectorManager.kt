/*
 * getDetector ignores apiId and returns the one Detector made with this object.
 */
package com.bytedance.helios.sdk

import com.bytedance.helios.sdk.detector.Detector

/** The detector reporting each api's checked calls (one for all apis here). */
object DetectorManager {
    private val detector = Detector()

    fun getDetector(apiId: Int): Detector = detector
}
