/*
 * Full-screen error page for a Bullet container. When it is constructed, it inflates a layout,
 * checks connectivity once to choose between no-network and load-failure images and texts, wires
 * the action button to a retry listener and starts hidden. show and hide defer to IErrorView's
 * default implementations, and getView returns this view. A button click reaches whichever
 * listener setOnRetryClickListener stored last.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.IErrorView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lifeservice.crm.crossplatform_api.R

class ErrorView(context: Context) : FrameLayout(context), IErrorView {

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    /**
     * Inflated without a parent, then added to this frame in init so that it fills it.
     */
    private val errorLayout: ViewGroup = View.inflate(context, R.layout.ls_default_error_layout, null) as ViewGroup
    private var retryListener: OnRetryClickListener? = null

    init {

        val imageError = errorLayout.findViewById<AppCompatImageView>(R.id.img_error)
        val tvTitle = errorLayout.findViewById<DmtTextView>(R.id.tv_title)
        val tvDesc = errorLayout.findViewById<DmtTextView>(R.id.tv_desc)
        val btnAction = errorLayout.findViewById<DmtTextView>(R.id.btn_action)

        // Passes this ErrorView on explicitly; v is the clicked button.
        btnAction.setOnClickListener { v -> onRetryClick(this, v) }

        // Connectivity is checked only here, so the texts stay as chosen even if the network state
        // changes later.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            imageError.setBackgroundResource(R.drawable.ls_page_net_error)
            tvTitle.text = context.getString(R.string.ad_no_network_title)
            tvDesc.text = context.getString(R.string.ad_no_network_desc)
            btnAction.text = context.getString(R.string.ad_retry)
        } else {
            imageError.setBackgroundResource(R.drawable.ls_page_load_error)
            tvTitle.text = context.getString(R.string.ad_network_error_title)
            tvDesc.text = context.getString(R.string.ad_network_error_desc)
            btnAction.text = context.getString(R.string.ad_retry_load)
        }

        addView(errorLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Stays hidden until a caller shows it.
        visibility = View.GONE
    }

    override fun hide() {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(), this, redirect, false, 2371
        )
        if (redirector.isSupported) {
            return
        }
        super<IErrorView>.hide()
    }

    override fun show() {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(), this, redirect, false, 2374
        )
        if (redirector.isSupported) {
            return
        }
        super<IErrorView>.show()
    }

    /**
     * Both callbacks are ignored, and every call returns the same instance.
     */
    override fun getView(onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?): View {
        return this
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(
                listener
            ), this, redirect, false, 2372
        )
        if (redirector.isSupported) {
            return
        }
        retryListener = listener
    }

    private fun onRetryClick(view: ErrorView, v: View) {
        val redirector = PatchProxy.proxy(
            arrayOf<Any>(
                view,
                v
            ), null, redirect, true, 2373
        )
        if (redirector.isSupported) {
            return
        }
        // Does nothing when no listener has been set; otherwise passes the error view to onRetry.
        view.retryListener?.onRetry(view)
    }

    /**
     * Called with the error view, typed as IErrorView, when the action button is clicked.
     */
    interface OnRetryClickListener {
        fun onRetry(errorView: IErrorView)
    }
}
