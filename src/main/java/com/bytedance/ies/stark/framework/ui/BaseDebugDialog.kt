/*
 * Wraps the given context in the Stark_Base theme before Dialog sees it. The title is dropped in
 * init, before any content is set.
 */
package com.bytedance.ies.stark.framework.ui

import android.app.Dialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Window
import com.bytedance.ies.stark.R

/**
 * Dialog of the debug tool: no title, in the tool's own theme.
 */
open class BaseDebugDialog(context: Context) : Dialog(ContextThemeWrapper(context, R.style.Stark_Base)) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
