/*
 * Shows a partner system message as a bubble. The constructor inflates its layout, and bindMessage
 * copies the icon, title and content into child views and shows the action button only when there
 * is an open URL. Touches go to a GestureDetector created by setOnGestureListener, and views are
 * fetched through a per-instance id cache.
 */
package com.bytedance.lifeservice.crm.push.messagepush.popup

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.bytedance.lifeservice.crm.model.push.MessageMarker
import com.bytedance.lifeservice.crm.model.push.PartnerSystemMessage
import com.bytedance.lifeservice.crm.push.R
import com.bytedance.lifeservice.crm.utils.image.RemoteImageHelper
import com.ss.android.ugc.aweme.base.ui.RemoteImageView

class PartnerBubbleView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MessagePushView {


    init {
        FrameLayout.inflate(context, R.layout.message_pop_up_bubble_partner_sys, this)
    }

    override fun bindMessage(model: MessageMarker) {
        if (model is PartnerSystemMessage) {
            // Null fields are skipped rather than cleared, so a bubble bound again keeps its
            // previous icon, title or content for any field that is now null.
            model.iconUrl?.let {
                RemoteImageHelper.loadImage(
                    (findCachedView<RemoteImageView>(R.id.iv_pop_msg_head))!!,
                    it,
                    R.drawable.ls_default_shop_icon
                )
            }
            model.title?.let {
                (findCachedView<TextView>(R.id.tv_pop_title))!!.text = it
            }
            model.content?.let {
                (findCachedView<TextView>(R.id.tv_pop_content))!!.text = it
            }
            // A null or empty openUrl hides the action button with GONE; any other value shows it.
            if (model.openUrl == null || model.openUrl?.isEmpty() == true) {
                (findCachedView<TextView>(R.id.tv_action_button))!!.visibility = View.GONE
            } else (findCachedView<TextView>(R.id.tv_action_button))!!.visibility = View.VISIBLE
        }
    }

    var detector: GestureDetector? = null

    override fun setOnGestureListener(listener: MessagePushView.GestureListener) {
        detector = GestureDetector(context, listener)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returns true when there is no detector, so touches are consumed even before
        // setOnGestureListener is called.
        return detector?.onTouchEvent(event) ?: true
    }

    override fun getView(): PartnerBubbleView = this


    // Views already looked up by id, so each lookup runs only once.
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun <T : View> findCachedView(
        @IdRes id: Int
    ): T? {
        // A cache hit skips the tree search, and only non-null findViewById results are stored.
        return viewCache[id] as? T ?: (findViewById<T?>(id))?.also {
            viewCache[id] = it
        }
    }

}
