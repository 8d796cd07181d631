package com.bytedance.ies.xelement

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UIView

/**
 * The "x-refresh-view" element: a container holding the page's refresh header, content and footer.
 */
class LynxPullRefreshView @JvmOverloads constructor(context: LynxContext, param: Any? = null) : UIView(context, param)
