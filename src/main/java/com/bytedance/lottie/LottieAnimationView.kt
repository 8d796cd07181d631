package com.bytedance.lottie

import android.content.Context
import android.util.AttributeSet

/** The app's Lottie view: the library's animation view under this package's name. */
open class LottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.airbnb.lottie.LottieAnimationView(context, attrs, defStyleAttr)
