package com.bytedance.ls.sdk.blank

class BlankConfig {
    /**
     * With enable left false, BlankManager.register always returns null.
     */
    companion object

    var debug: Boolean = false

    //白屏检测能力是否开启
    var enable: Boolean = false

    /**
     * When this is true, pausing the page triggers detection again with TriggerType.BACK.
     */
    var isBackDetect: Boolean = true

    //单次检测超时的
    var detectTimeout: Long = 4000

    //首次检测前的等待
    var delayTime: Long = 2000

    //检测循环的
    var periodTime: Long = 2000

    //白屏检测的阈值
    var halfBlankRatio: Float = 0.3F

    var sliceCount: Int = 20

    var jsonCallback: BlankJsonCallback? = null
}
