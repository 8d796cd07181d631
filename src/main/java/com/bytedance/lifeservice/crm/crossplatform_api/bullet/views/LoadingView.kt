/*
 * A DmtStatusView that serves as the Bullet loading indicator. show starts the status view's
 * loading state, hide calls reset, and getView returns the view itself for the container to place.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.ILoadingView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView

class LoadingView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DmtStatusView(context, attrs, defStyleAttr), ILoadingView {
    @JvmField
    val findViewCache = mutableMapOf<Int, View>()

    init {
        // Sets the default builder at construction, before any show or hide call reaches this
        // view.
        this.setBuilder(DmtStatusView.Builder.createDefault(context))
    }

    override fun getView(): View? {
        return this;
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2248).isSupported) {
            return
        }
        showLoading()
    }

    override fun hide() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2247).isSupported) {
            return
        }
        // Hides through the status view's reset rather than visibility, unlike
        // PopupErrorView.hide, which sets GONE.
        reset()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
