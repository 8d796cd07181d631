package com.bytedance.ies.xelement.picker

import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.UIView

/**
 * The "x-picker" element: the container the picker's columns are shown in.
 */
class LynxPickerView @JvmOverloads constructor(context: LynxContext, param: Any? = null) : UIView(context, param)
