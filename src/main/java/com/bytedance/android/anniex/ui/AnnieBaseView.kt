package com.bytedance.android.anniex.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view an AnnieX card or page is shown in; the debug tool tells AnnieX views from the older
 * containers by this type.
 */
abstract class AnnieBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
