/*
 * A singleton IViewService that supplies error and loading views for Bullet containers.
 * createErrorView returns a PopupErrorView for the type popup. For any other type it builds a
 * DmtStatusView holding an EmptyStateView, themes it by night mode, and wraps both in a
 * DefaultErrorView. That view's getView fills the empty state with an icon, text and a retry
 * button, then returns the status view. createLoadingView returns a new LoadingView, and the
 * layout-param and title-bar getters return null unless the PatchProxy check supplies a result.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.IErrorView
import com.bytedance.ies.bullet.service.base.ILoadingView
import com.bytedance.ies.bullet.service.base.IViewService
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService
import com.bytedance.ies.bullet.ui.common.IBulletViewProvider
import com.bytedance.ies.dmt.ui.widget.ButtonStyle
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.EmptyStateView
import com.bytedance.ies.dmt.ui.widget.EmptyViewState
import com.bytedance.lifeservice.crm.crossplatform_api.R
import com.ss.android.ugc.aweme.setting.TiktokSkinHelper

object BulletViewService : BaseBulletService(), IViewService {
    /**
     * Used by the service methods. DefaultErrorView has a separate field in its own companion.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Holds the views built by createErrorView. The empty view is already the status view's
     * content, so filling it here changes what the returned status view shows.
     */
    class DefaultErrorView(private val context: Context, private val emptyView: EmptyStateView, private val statusView: DmtStatusView) : IErrorView {
        override fun getView(onClose: (() -> Unit)?, onRetry: (() -> Unit)?): View? {
            val result = PatchProxy.proxy(arrayOf(onClose, onRetry), this, changeQuickRedirect, false, 2336)
            if (result.isSupported) {
                return result.result as View?
            }
            // Wrapping onRetry keeps the button usable when onRetry is null; a click then does
            // nothing.
            val onButtonClick = { onRetry?.invoke() }
            val emptyStateBuilder = EmptyViewState.EmptyViewStateBuilder(context).apply {
                // The icon follows night mode as it stands when getView runs, while the background
                // color was chosen earlier, when createErrorView ran.
                setIconRes(if (TiktokSkinHelper.isNightMode()) R.drawable.legacy_img_empty_neterror_dark else  R.drawable.legacy_img_empty_neterror)
                setTitle(R.string.ad_error_view_title)
                setDesc(R.string.ad_error_view_describe)
                setButton(ButtonStyle.BORDER, R.string.ad_error_view_btn_text){
                    onButtonClick()
                    }
            }
            val emptyState = emptyStateBuilder.build()
            emptyView.setStatus(emptyState)
            emptyView.setVisibility(View.VISIBLE)
            // Returns the status view rather than the empty view, because the empty view sits
            // inside it through setStatusView.
            return statusView
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun createErrorView(context: Context, type: String): IErrorView {
        val result = PatchProxy.proxy(arrayOf(context, type), this, changeQuickRedirect, false, 2340)
        if (result.isSupported) {
            return result.result as IErrorView
        }
        // Only the exact string popup takes this path. Any other type, including different casing,
        // gets the default status view.
        if ("popup" == type) {
            return PopupErrorView(context)
        }
        val statusView = DmtStatusView(context)
        val emptyView = EmptyStateView(context)
        // Making the empty view the status content lets DefaultErrorView.getView change the
        // displayed state later through emptyView.setStatus.
        val statusViewBuilder = DmtStatusView.Builder.createDefault(context).setStatusView(emptyView)
        statusView.setBuilder(statusViewBuilder)

        // Night mode pairs the forced dark theme with the TextReverse background. Otherwise the
        // forced light theme is paired with BGTertiary.
        if (TiktokSkinHelper.isNightMode()) {
            statusView.setForceDarkTheme(true)
            statusView.setBackgroundColor(ContextCompat.getColor(context, R.color.TextReverse))
        } else {
            statusView.setForceLightTheme(true)
            statusView.setBackgroundColor(ContextCompat.getColor(context, R.color.BGTertiary))
        }
        return DefaultErrorView(context, emptyView, statusView)
    }

    override fun createLoadingView(context: Context, type: String): ILoadingView {
        val result = PatchProxy.proxy(arrayOf(context, type), this, changeQuickRedirect, false, 2342)
        if (result.isSupported) {
            return result.result as ILoadingView
        }
        // Returns a new instance on each call, whatever the type argument is.
        return LoadingView(context)
    }

    override fun getErrorViewLayoutParams(type: String): FrameLayout.LayoutParams? {
        val result = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 2341)
        if (result.isSupported ) {
            return result.result as FrameLayout.LayoutParams?
        }
        // Supplies no layout params for any type unless the proxy returned a result.
        return null
    }

    override fun getLoadingViewLayoutParams(type: String): FrameLayout.LayoutParams? {
        val result = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 2344)
        if (result.isSupported) {
            return result.result as FrameLayout.LayoutParams?
        }
        return null
    }

    override fun getTitleBarProvider(type: String): IBulletViewProvider.IBulletTitleBarProvider? {
        val result = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 2343)
        if (result.isSupported) {
            return result.result as IBulletViewProvider.IBulletTitleBarProvider?
        }
        return null
    }
}
