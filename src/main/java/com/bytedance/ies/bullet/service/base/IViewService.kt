/*
 * For each container type string, makes error and loading views for a context and supplies their
 * layout params and title bar provider. Those last three may return null, and callers have to
 * handle that.
 */
package com.bytedance.ies.bullet.service.base

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.ies.bullet.service.base.api.IBulletService
import com.bytedance.ies.bullet.ui.common.IBulletViewProvider

/** Gives a bid's containers (of a type: page, popup) their loading and error views and title bar. */
interface IViewService : IBulletService {
    fun createErrorView(context: Context, type: String): IErrorView

    fun createLoadingView(context: Context, type: String): ILoadingView

    fun getErrorViewLayoutParams(type: String): FrameLayout.LayoutParams?

    fun getLoadingViewLayoutParams(type: String): FrameLayout.LayoutParams?

    fun getTitleBarProvider(type: String): IBulletViewProvider.IBulletTitleBarProvider?
}
