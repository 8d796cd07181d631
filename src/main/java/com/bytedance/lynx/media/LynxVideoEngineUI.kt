package com.bytedance.lynx.media

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UIView

/**
 * The "x-video-engine" element: the container the video engine's picture is shown in.
 */
class LynxVideoEngineUI @JvmOverloads constructor(context: LynxContext, param: Any? = null) : UIView(context, param)
