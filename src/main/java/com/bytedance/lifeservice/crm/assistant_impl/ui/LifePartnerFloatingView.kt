/*
 * Floating assistant widget that shows only an icon. The icon URL comes from the
 * LifePartnerAssistantStrategy config when it is set. Otherwise the view asks
 * FloatingViewManager.loadGuide and uses the icon from the returned feedback info. If that has no
 * icon, it uses the smart bot icon URL. Edge snapping has no effect on this view.
 */
package com.bytedance.lifeservice.crm.assistant_impl.ui

import android.content.Context
import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView
import com.bytedance.lifeservice.crm.assistant_impl.FloatingViewManager
import com.bytedance.lifeservice.crm.assistant_impl.R
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants
import com.bytedance.lifeservice.crm.assistant_impl.strategy.LifePartnerAssistantStrategy
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.base.RemoteImageLoader
import com.ss.android.ugc.aweme.base.ui.RemoteImageView

internal class LifePartnerFloatingView : BaseAssistantFloatingView {

    companion object

    private val iconView: RemoteImageView

    constructor(context: Context, layoutId: Int) : super(context, null) {
        inflate(context, layoutId, this)
        iconView = findViewById(R.id.iv_assistant_icon)
        var iconUrl = LifePartnerAssistantStrategy.getConfig()?.iconUrl
        if (iconUrl.isNullOrEmpty()) {
            // The callback receives possibly null feedback info; with null or no icon it falls
            // back to the smart bot icon URL.
            FloatingViewManager.getInstance().loadGuide({ feedbackInfo ->
                val execute = Runnable {
                    // Load failures are logged and dropped, leaving the icon view empty instead of
                    // crashing the callback.
                    try {
                        iconUrl = feedbackInfo?.icon ?: AssistantUrlConstants.INSTANCE.getSmartBotIconUrl()
                        RemoteImageLoader.loadImage(iconView, iconUrl)
                    } catch (e: Exception) {
                        LsLog.error(
                            "LifePartnerAssistantFloatingView",
                            "FrescoHelper.bindImage error",
                            e
                        )
                    }
                }

                // Posting to this view runs the image load on the UI thread's message queue.
                post(execute)
            }, false)
        } else {
            RemoteImageLoader.loadImage(iconView, iconUrl)
        }
    }

    constructor(
        context: Context
    ) : this(context, R.layout.life_partner_assistant_floating_view)

    /**
     * Edge snapping triggers no change here, unlike the badge handling in AssistantFloatingView.
     */
    override fun onEdgeSnapped(visible: Boolean) {}
}
