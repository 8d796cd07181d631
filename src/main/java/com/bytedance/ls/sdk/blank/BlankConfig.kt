package com.bytedance.ls.sdk.blank

class BlankConfig {
    /**
     * With enabled left false, BlankManager.getTaskController always returns null.
     */
    companion object

    //白屏检测能力是否开启
    var enabled: Boolean = false

    var logEnabled: Boolean = false

    /**
     * When this is true, pausing the page triggers detection again with TriggerType.BACK.
     */
    var reDetect: Boolean = true

    //单次检测超时的
    var detectTimeout: Long = 4000

    //检测循环的
    var loopInterval: Long = 2000

    //页面整个生命周期的
    var maxDuration: Long = 20000

    //白屏检测的阈值
    var blankThreshold: Float = 0.3F

    var sampleSize: Int = 20

    var subscriptions: ListSubscriptions? = null
}
