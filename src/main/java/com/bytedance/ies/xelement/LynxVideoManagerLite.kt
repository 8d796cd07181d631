package com.bytedance.ies.xelement

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UIView

/**
 * The "x-video-flower" element: the light container its player's video is shown in.
 */
class LynxVideoManagerLite @JvmOverloads constructor(context: LynxContext, param: Any? = null) : UIView(context, param)
