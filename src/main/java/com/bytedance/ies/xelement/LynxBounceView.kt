package com.bytedance.ies.xelement

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UIView

/**
 * The "x-bounce-view" element: the container shown past the end of a scroll view.
 */
class LynxBounceView @JvmOverloads constructor(context: LynxContext, param: Any? = null) : UIView(context, param)
