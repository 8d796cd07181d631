/*
 * Process-wide holder of the mutable BlankConfig, enabled by default, and a weakly held Context.
 */
package com.bytedance.ls.sdk.blank.core

import android.content.Context
import com.bytedance.ls.sdk.blank.BlankConfig
import java.lang.ref.WeakReference

object BlankConfigHolder {

    var config: BlankConfig = BlankConfig().apply {
        enable = true
    }

    var contextRef: WeakReference<Context>? = null

}
