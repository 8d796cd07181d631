/*
 * Bridge handler that opens a video player from page parameters and sends selection changes back
 * to the page as events. It fills in defaults for optional inputs and launches the player through
 * the multimedia service. It then installs a listener on the shared EventHub instance and answers
 * success.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.sendEvent
import com.bytedance.lifeservice.crm.model.event.EventHub
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class PlayVideoMethod : PlayVideoMethod2() {

    override fun handle(
        params: PlayVideoParams,
        callback: CompletionBlock<PlayVideoResult>,
        type: XBridgePlatformType
    ) {
        // Only the first element of each list is used. A null or empty list gives null.
        val playAddr = params.playAddr?.takeIf { it.isNotEmpty() }?.get(0)
        val coverImage = params.coverImage?.takeIf { it.isNotEmpty() }?.get(0)
        // Missing flags get defaults: loop is on, and the three selection flags are off.
        val loop = params.loop ?: true
        val videoId = params.videoId
        val canSelected = params.canSelected ?: false
        val canSelectedShow = params.canSelectedShow ?: false
        val currentSelectedState = params.currentSelectedState ?: false
        val selectedToast = params.selectedToast

        // The player is started with the application context rather than an activity, and the 0f
        // argument is always fixed.
        ServiceManager.get().getService(ILsMultimediaService::class.java).openVideoPlayActivity(
            AppContextManager.getApplicationContext(),
            playAddr,
            coverImage,
            loop,
            videoId,
            0f,
            canSelected,
            canSelectedShow,
            currentSelectedState,
            selectedToast
        )

        // Reports selection changes made in the player back to the page
        EventHub.instance.listener = object : EventHub.Listener {
            // Each call overwrites the hub's single listener. The event uses the videoId and state
            // passed in by the hub, not values captured from these params.
            override fun onEvent(videoId: String?, selected: Boolean) {
                sendEvent(
                    "playVideoDidSelected",
                    JSONObject().put(
                        "data",
                        JSONObject().put("videoId", videoId).put("selected", selected)
                    )
                )
            }
        }

        // Success is reported right after the launch, without waiting for playback or selection.
        callback.onSuccess(XBridgeUtils.createModel(PlayVideoResult::class.java))
    }

}
