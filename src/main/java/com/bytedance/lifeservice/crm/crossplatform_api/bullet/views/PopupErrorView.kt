/*
 * A LinearLayout error view for popup containers, built from the bullet_popup_error_view layout.
 * The init block inflates that layout into this view, fills its status view with an EmptyStateView
 * carrying the popup title and description, and themes both by night mode. getView wires the close
 * icon to onClose and returns this view, while show and hide switch visibility between VISIBLE and
 * GONE. Child lookups go through findCachedView, which stores found views in findViewCache, so
 * repeated lookups of the status view are served from the map.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.IErrorView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.EmptyStateView
import com.bytedance.ies.dmt.ui.widget.EmptyViewState
import com.bytedance.lifeservice.crm.crossplatform_api.R
import com.ss.android.ugc.aweme.setting.TiktokSkinHelper

class PopupErrorView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IErrorView {

    @JvmField
    val findViewCache = mutableMapOf<Int, View?>()

    init {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // findViewById can reach them right after.
        LayoutInflater.from(context)
            .inflate(R.layout.bullet_popup_error_view, this)

        val statusView = findCachedView<DmtStatusView>(R.id.bullet_popup_error_status_view)
        // If the layout has no view with that id, the status setup is skipped and only the theming
        // below runs.
        statusView?.let {
            val emptyStateBuilder = EmptyViewState.EmptyViewStateBuilder(context).apply {
                setTitle(R.string.bullet_popup_error_view_title)
                setDesc(R.string.bullet_popup_error_view_describe)
            }
            val emptyState = emptyStateBuilder.build()
            val emptyView = EmptyStateView(context).apply {
                setStatus(emptyState)
            }
            val statusViewBuilder = DmtStatusView.Builder.createDefault(context).setStatusView(emptyView)
            it.setBuilder(statusViewBuilder)
            it.showStatusView(false)
        }

        if (TiktokSkinHelper.isNightMode()) {
            // This lookup is served from findViewCache, because the first lookup above stored the
            // view.
            findCachedView<DmtStatusView>(R.id.bullet_popup_error_status_view)?.setForceDarkTheme(
                true
            )
            // The background applies to the whole LinearLayout and uses the same colors as the
            // status view built by BulletViewService.
            setBackgroundColor(ContextCompat.getColor(context, R.color.TextReverse))
        } else {
            findCachedView<DmtStatusView>(R.id.bullet_popup_error_status_view)?.setForceLightTheme(
                true
            )
            setBackgroundColor(ContextCompat.getColor(context, R.color.BGTertiary))
        }
    }

    override fun getView(onClose: (() -> Unit)?, onRetry: (() -> Unit)?): View? {
        val result = PatchProxy.proxy(
            arrayOf(onClose, onRetry),
            this,
            changeQuickRedirect,
            false,
            2250
        )
        if (result.isSupported) {
            return result.result as View?
        }
        // Wrapping onClose means that when onClose is null, tapping the close icon does nothing.
        val onCloseClick = { onClose?.invoke() }
        findCachedView<ImageView>(R.id.bullet_popup_error_close_iv)
            ?.setOnClickListener { onCloseClick() }
        // Returns the whole layout, so the container shows both the status view and the close
        // icon.
        return this
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2253).isSupported) {
            return
        }
        visibility = View.VISIBLE
    }

    override fun hide() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2252).isSupported) {
            return
        }
        // GONE also removes the view from layout, unlike INVISIBLE, which keeps its space.
        visibility = View.GONE
    }

    // Looks up a child view by id and remembers it for later lookups.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        val result = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, 2251)
        if (result.isSupported) {
            return result.result as T?
        }
        // Example: the first call for the status view id misses the map, finds the view and stores
        // it, and later calls return the stored view. An id with no matching view returns null and
        // is not stored, so it is searched again on each call.
        var view = findViewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                findViewCache[id] = view
            }
        }
        // The cast to T is unchecked here, so a wrong T shows up as a ClassCastException only
        // where the caller uses the result.
        return view as T?
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
