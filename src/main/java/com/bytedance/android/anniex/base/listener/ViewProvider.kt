/*
 * Serves as the base for view-supplying adapters: each hook has a do-nothing default that returns
 * a null view or false, so a subclass such as DialogAdapter overrides only the parts it renders.
 */
package com.bytedance.android.anniex.base.listener

import android.view.View

abstract class ViewProvider {

    open fun createView(container: AnniexContainer): View? = null

    open fun setVisible(visible: Boolean) {}

    open fun createOverlayView(container: AnniexContainer): View? = null

    open fun getHeaderView(): View? = null

    open fun getFooterView(): View? = null

    open fun onDestroy() {}

    open fun isShowing(): Boolean = false

}
