/*
 * Bottom sheet behavior typed to InsetMediaChooserLayout; the attribute constructor lets XML
 * layouts declare it.
 */
package com.bytedance.lifeservice.crm.mediachooser.insetchooser

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomsheet.BottomSheetBehavior

class InsetMediaChooserBehavior : BottomSheetBehavior<InsetMediaChooserLayout> {
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
