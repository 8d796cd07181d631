package com.bytedance.ies.xelement

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UIView

/**
 * The "x-video" element: the container its player's video is shown in.
 */
class LynxVideoManager @JvmOverloads constructor(context: LynxContext, param: Any? = null) : UIView(context, param)
