package com.bytedance.lifeservice.crm.app_base.inittask

/**
 * The remote "ls_blank_detect_config" for blank-page detection; the defaults are the detector's
 * own (off, 2 s delay and period, 4 s timeout, 30% half-blank, 20 slices, detect on back).
 */
class LsBlankConfig(
    val enable: Boolean = false,
    val delayTime: Long = 2000,
    val periodTime: Long = 2000,
    val detectTimeOut: Long = 4000,
    val halfBlankRatio: Float = 0.3F,
    val sliceCount: Int = 20,
    val backDetect: Boolean = true
)
