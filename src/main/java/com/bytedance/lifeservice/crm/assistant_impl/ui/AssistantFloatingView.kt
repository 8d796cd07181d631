/*
 * Floating assistant widget that shows a remote icon and a red-dot badge from an inflated layout.
 * setIconUrl loads the given URL, or the default assistant avatar when it is null or empty. The
 * base class calls onEdgeSnapped, which later shows or hides the badge and then calls onMoveEnd.
 * onMoveEnd moves the badge to the icon corner that faces the middle of the screen.
 */
package com.bytedance.lifeservice.crm.assistant_impl.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.android.ktx.dimens.dip
import com.bytedance.android.standard.tools.ui.SafeToastUtils
import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView
import com.bytedance.lifeservice.crm.assistant_impl.R
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants
import com.ss.android.ugc.aweme.base.RemoteImageLoader
import com.ss.android.ugc.aweme.base.ui.RemoteImageView

internal class AssistantFloatingView : BaseAssistantFloatingView {

    companion object

    private val redDotView: TextView
    private val iconView: RemoteImageView
    /**
     * The given layout must contain views with ids tv_red_dot and riv_assistant_icon, because both
     * non-null fields are bound right after inflating it into this view.
     */
    constructor(context: Context, layoutId: Int) : super(context, null) {
        inflate(context, layoutId, this)
        redDotView = findViewById(R.id.tv_red_dot)
        iconView = findViewById(R.id.riv_assistant_icon)
    }

    constructor(
        context: Context
    ) : this(context, R.layout.bd_assistant_floating_view)

    fun setIconUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            RemoteImageLoader.loadImage(iconView, AssistantUrlConstants.INSTANCE.getAssistantAvatarUrl())
        } else {
            RemoteImageLoader.loadImage(iconView, url)
        }
    }

    override fun onEdgeSnapped(visible: Boolean) {
        // The visibility change and badge move go onto the UI thread queue, so they run after the
        // current work instead of inline.
        redDotView.post {
            redDotView.visibility = if (visible) View.VISIBLE else View.GONE
            onMoveEnd()
        }
    }

    override fun onMoveEnd() {
        super.onMoveEnd()
        // The view counts as left when x is below half the screen width minus its own width; with
        // a 1080 px screen and a 150 px view the threshold is 390, so x = 20 is left.
        val isLeft = x < (SafeToastUtils.getScreenWidth(context) / 2 - width)
        val params = redDotView.layoutParams as FrameLayout.LayoutParams
        if (isLeft) {
            // On the left the badge goes to the top-end corner, facing the screen centre; only the
            // margin on that side and the top margin are reset to zero.
            params.gravity = Gravity.END or Gravity.TOP
            params.marginStart = 0.dip
            params.topMargin = 0.dip
        } else {
            params.gravity = Gravity.START or Gravity.TOP
            params.marginEnd = 0.dip
            params.topMargin = 0.dip
        }
        redDotView.layoutParams = params
    }
}
