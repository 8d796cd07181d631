/*
 * Serves as both presenter and view for a MessageCardDispatcher. show binds to the activity's
 * content frame and registers itself, and the dispatcher then calls showMessage for each card.
 * Only one bubble exists at a time. Every exit (tap, upward fling, timeout, dismiss) goes through
 * hideBubble, which removes the view and lets the dispatcher move on.
 */
package com.bytedance.lifeservice.crm.push.messagepush.presenter_impl

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.lifeservice.crm.app_shell.ability.router.ILsRouterService
import com.bytedance.lifeservice.crm.model.push.BDSysMessageBubbleModel
import com.bytedance.lifeservice.crm.model.push.BDSystemMessageModel
import com.bytedance.lifeservice.crm.model.push.IMessageModel
import com.bytedance.lifeservice.crm.model.push.PartnerSystemMessageModel
import com.bytedance.lifeservice.crm.push.messagepush.popup.BdSystemBubbleView
import com.bytedance.lifeservice.crm.push.messagepush.popup.MessagePushView
import com.bytedance.lifeservice.crm.push.messagepush.popup.PartnerBubbleView
import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.MessageBubblePresenter
import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.MessageBubbleView
import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.MessageCardDispatcher
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Shows each dispatched push message as a bubble at the top of the activity's content: a tap
 * opens the message's link, an upward fling or the timeout takes it away.
 */
class MessagePushBubblePresenter(private val activity: FragmentActivity) : MessageBubblePresenter,
    MessageBubbleView {

    private val dispatcher = MessageCardDispatcher()
    private val logger = MessagePushBubbleLogger()
    private var container: ViewGroup? = null
    private var bubble: View? = null
    /**
     * One shared Runnable, so removeCallbacks can cancel the pending timeout when the bubble goes
     * away early.
     */
    private val hideTask = Runnable { hideBubble() }

    override fun show() {
        attachView(activity.findViewById(android.R.id.content))
        dispatcher.setPresenter(this)
    }

    override fun dismiss() {
        dispatcher.setPresenter(null)
        dispatcher.unregisterListener()
        hideBubble()
    }

    override fun attachView(view: View?) {
        container = view as? ViewGroup
    }

    override fun showMessage(model: IMessageModel) {
        val parent = container
        // Only the two system message kinds get a view. For BD system messages only the first
        // detail entry is shown, and with no details the bubble binds all-null fields.
        val pushView: MessagePushView? = when (model) {
            is BDSystemMessageModel -> BdSystemBubbleView(activity).apply {
                val detail = model.details?.firstOrNull()
                bindMessage(BDSysMessageBubbleModel(detail?.iconUrl, detail?.title, detail?.content, detail?.levelTag))
            }
            is PartnerSystemMessageModel -> PartnerBubbleView(activity).apply { bindMessage(model.message) }
            else -> null
        }
        // With no container or an unsupported kind nothing is shown, but the dispatcher is still
        // told to hide so it can move past this message.
        if (parent == null || pushView == null) {
            dispatcher.hide()
            return
        }
        removeBubble()
        pushView.setOnGestureListener(object : MessagePushView.GestureListener() {
            // A tap logs the click and, for partner messages only, opens a non-empty link through
            // the router service; every tap then hides the bubble.
            override fun onSingleTapUp(motionEvent: MotionEvent?): Boolean {
                logger.onClickEvent(model)
                (model as? PartnerSystemMessageModel)?.message?.openUrl?.takeIf { it.isNotEmpty() }?.let {
                    ServiceManager.get().getService(ILsRouterService::class.java)?.openSchema(it, null)
                }
                hideBubble()
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, vx: Float, vy: Float): Boolean {
                // Negative vy is an upward fling; downward flings are consumed without closing the
                // bubble.
                if (vy < 0) hideBubble()
                return true
            }
        })
        bubble = pushView.view
        parent.addView(bubble, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        logger.onShowEvent(model)
        // After SHOW_DURATION_MS (5000 ms) hideTask runs, unless a tap, a fling or the next
        // message's removeBubble cancels it first.
        parent.postDelayed(hideTask, SHOW_DURATION_MS)
    }

    private fun removeBubble() {
        container?.removeCallbacks(hideTask)
        bubble?.let { container?.removeView(it) }
        bubble = null
    }

    /** Takes the bubble away and lets the dispatcher show the next message. */
    private fun hideBubble() {
        removeBubble()
        dispatcher.hide()
    }

    companion object {
        const val SHOW_DURATION_MS = 5000L
    }
}
