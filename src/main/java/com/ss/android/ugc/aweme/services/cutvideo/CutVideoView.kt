/*
 * A FrameLayout that hands every cutting call to a proxy. setProxy must come first: until then the
 * forwarded calls do nothing and getProxy throws. init also runs the proxy's internal setup with
 * this view as parent, and attachDisplayView links the display view back to this view before
 * initialising it.
 */
package com.ss.android.ugc.aweme.services.cutvideo

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * @Package: com.ss.android.ugc.aweme.services.cutvideo
 * @ClassName: CutVideoView
 * @Description: 剪切view
 */
class CutVideoView : FrameLayout, ICutVideo, ICutViewInternal {

    /**
     * Must also implement ICutViewInternal, since initInternal and init cast it to that type.
     */
    private var innerProxy: ICutVideo? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getProxy(): ICutVideo {
        // Throws if setProxy has not been called yet.
        return innerProxy!!
    }

    override fun setProxy(proxy: ICutVideo) {
        this.innerProxy = proxy
    }

    override fun initInternal(parent: ViewGroup) {
        (innerProxy as ICutViewInternal?)?.initInternal(parent)
    }

    override fun setListener(listener: ICutVideoListener) {
        innerProxy?.setListener(listener)
    }

    override fun init(inputPath: String, outputPath: String, start: Long, end: Long) {
        innerProxy?.init(inputPath, outputPath, start, end)
        (innerProxy as ICutViewInternal?)?.initInternal(this)
    }

    override fun attachDisplayView(displayView: DisplayVideoView) {
        innerProxy?.attachDisplayView(displayView)
        // Links the display view back to this view before init(null), so the display proxy has the
        // cut view when it initialises.
        displayView.setCutVideoView(this)
        displayView.init(null)
    }

    override fun compile() {
        innerProxy?.compile()
    }

    override fun restore() {
        innerProxy?.restore()
    }
}
