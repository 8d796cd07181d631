/*
 * A text view that adds nothing to AppCompatTextView; the attribute set may be omitted.
 */
package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DebugTagTextView constructor(context: Context, set: AttributeSet? = null) :
    AppCompatTextView(context, set)
