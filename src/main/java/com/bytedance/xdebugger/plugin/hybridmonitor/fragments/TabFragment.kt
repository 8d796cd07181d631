/*
 * Base for each tab page: a FrameLayout that must supply a text title, a header view and its
 * content from createContent, with onPageShown as an optional empty hook.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.fragments

import android.content.Context
import android.view.View
import android.widget.FrameLayout

abstract class TabFragment(context: Context) : FrameLayout(context) {

    abstract val pageTitle: CharSequence

    abstract val pageTitleView: View

    abstract fun createContent(): View

    open fun onPageShown() {}
}
