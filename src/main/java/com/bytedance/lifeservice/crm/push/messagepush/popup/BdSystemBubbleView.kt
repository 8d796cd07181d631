/*
 * Shows a BD system message as a bubble. The constructor inflates the layout into this frame, and
 * bindMessage fills the avatar, title, content and an optional level tag. Touches go to a
 * GestureDetector built from the listener passed to setOnGestureListener, and child views come
 * from a per-instance id cache.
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
import com.bytedance.lifeservice.crm.model.push.BDSysMessageBubbleModel
import com.bytedance.lifeservice.crm.model.push.MessageMarker
import com.bytedance.lifeservice.crm.push.R
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils.isNotNullOrEmpty
import com.bytedance.lifeservice.crm.utils.image.RemoteImageHelper
import com.ss.android.ugc.aweme.base.ui.RemoteImageView

class BdSystemBubbleView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MessagePushView {

    var detector: GestureDetector? = null

    init {
        FrameLayout.inflate(context, R.layout.message_pop_up_bubble_bd_sys, this)
    }

    override fun bindMessage(model: MessageMarker) {
        // Models of any other type are ignored and leave the bubble unchanged; the !! lookups
        // below throw if the inflated layout lacks one of these ids.
        if (model is BDSysMessageBubbleModel) {
            (findCachedView<RemoteImageView>(R.id.iv_pop_msg_head))!!.apply {
                RemoteImageHelper.loadImage(
                    this,
                    model.avatarUrl,
                    R.drawable.custom_default
                )
            }
            (findCachedView<TextView>(R.id.tv_pop_title))!!.text = model.title
            (findCachedView<TextView>(R.id.tv_pop_content))!!.text = model.content
            if (isNotNullOrEmpty(model.levelTag)) {
                (findCachedView<TextView>(R.id.tv_pop_level_tag))!!.apply {
                    visibility = View.VISIBLE
                    text = model.levelTag
                }
            } else (findCachedView<TextView>(R.id.tv_pop_level_tag))!!.apply {
                visibility = View.GONE
            }
        }
    }

    override fun setOnGestureListener(listener: MessagePushView.GestureListener) {
        detector = GestureDetector(context, listener)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Before a listener is set, every touch is consumed by returning true; after that, the
        // detector's own result decides.
        return detector?.onTouchEvent(event) ?: true
    }

    override fun getView(): BdSystemBubbleView = this


    // Views already looked up by id, so each lookup runs only once.
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun <T : View> findCachedView(
        @IdRes id: Int
    ): T? {
        // On a miss it falls back to findViewById and caches only non-null results, so an absent
        // id is searched again on every call.
        return viewCache[id] as? T ?: (findViewById<T?>(id))?.also {
            viewCache[id] = it
        }
    }

}
