/*
 * Describes the composition canvas: frame size, ratio type, duration, border, shooting region and
 * an ordered list of segments. segment() appends a new Segment on every call. The background,
 * gesture and interactInfo builders replace the single held instance, because those properties can
 * only be set through the builders.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs

import com.ss.android.ugc.aweme.services.social.composer.Slab

class Canvas(): Slab {
    /**
     * 画幅
     */
    var size: Pair<Int, Int>? = null
    
    /**
     * 集合 list 缩放 范围支持为[0.25 ~ 10]
     */
    var scaleRange: Pair<Float, Float> = Pair<Float, Float>(0.25f, 10f)

    /**
     * 比例
     */
    var type = 0
    
    /**
     * 总时长 ms
     */
    var duration = 10_000

    /**
     * 集合
     */
    val segments = arrayListOf<Segment>()
    
    /**
     *  画布
     */
    var background: Background? = null
        private set
    
    /**
     * 手势状态
     */
    var gesture: Gesture? = null
        private set
    
    /**
     * 边框大小
     */
    var borderSize: Int? = 0
    
    /**
     * 边框颜色
     */
    var borderColor: Int? = null
    
    var interactInfo: InteractInfo? = null
        private set

    /**
     * 拍摄区域的左上和右下的坐标点
     */
    var leftTopPoint: Pair<Float, Float> = -2f to -2f
    var rightBottomPoint: Pair<Float, Float> = -2f to -2f

    var bias: Pair<Float, Float>? = null
    var scale: Float? = null

    /**
     * segment 细粒度
     */
    fun segment(init: Segment.() -> Unit) = Segment().apply {
        init()
        // The labeled this is the new Segment; it is added only after init returns.
        segments += this@apply
    }
    
    fun background(init: Background.() -> Unit) = Background().initSlab(init)

    /**
     * 手势校准,、设置等
     */
    fun gesture(init: Gesture.() -> Unit) = Gesture().initSlab(init)

    /**
     * 互动
     *
     */
    fun interactInfo(init: InteractInfo.() -> Unit) = InteractInfo().initSlab(init)

    /**
     * 执行 init 并记录到对应的属性
     */
    private fun <T : Slab> T.initSlab(init: T.() -> Unit) = this.apply {
        init()
        // This when has no else branch, so any other Slab type passed in is configured but not
        // recorded.
        when(this) {
            is Gesture -> gesture = this
            is Background -> background = this
            is InteractInfo -> interactInfo = this
        }
    }
}
