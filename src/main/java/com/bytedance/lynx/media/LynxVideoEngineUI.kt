package com.bytedance.lynx.media

import android.content.Context
import com.zenlafen.tasm.behavior.ui.view.AndroidView
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup

/**
 * The "x-video-engine" element: the container the video engine's picture is shown in.
 */
class LynxVideoEngineUI : UIGroup<AndroidView> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): AndroidView {
        return AndroidView(context)
    }
}
