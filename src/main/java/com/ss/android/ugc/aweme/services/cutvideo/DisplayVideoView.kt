/*
 * A FrameLayout that hands display calls to a proxy given by setProxy. Until one is set, init and
 * setCutVideoView do nothing and getProxy throws. CutVideoView.attachDisplayView calls
 * setCutVideoView and then init(null) on this view.
 */
package com.ss.android.ugc.aweme.services.cutvideo

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * @Package: com.ss.android.ugc.aweme.services.cutvideo
 * @ClassName: DisplayVideoView
 * @Description: 显示区view
 */
class DisplayVideoView : FrameLayout, IDisplayVideo, IDisplayVideoInternal {

    /**
     * Must also implement IDisplayVideoInternal, since init and setCutVideoView cast it to that
     * type.
     */
    private var innerProxy: IDisplayVideo? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getProxy(): IDisplayVideo {
        // Throws if setProxy has not been called yet.
        return innerProxy!!
    }

    override fun setProxy(proxy: IDisplayVideo) {
        this.innerProxy = proxy
    }

    // The passed group is ignored; the proxy is always initialised with this view
    override fun init(group: ViewGroup?) {
        (innerProxy as IDisplayVideoInternal?)?.init(this)
    }

    override fun setCutVideoView(cutVideoView: CutVideoView) {
        (innerProxy as IDisplayVideoInternal?)?.setCutVideoView(cutVideoView)
    }
}
