package com.bytedance.ies.xelement.overlay

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UIView

/**
 * The "x-overlay" element: a container its children are shown in above the page.
 */
class LynxOverlayViewProxy @JvmOverloads constructor(context: LynxContext, param: Any? = null) : UIView(context, param)
