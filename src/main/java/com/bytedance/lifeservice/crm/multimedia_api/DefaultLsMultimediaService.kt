/*
 * No-op implementation of ILsMultimediaService: every method returns at once without scanning,
 * playing or launching anything.
 */
package com.bytedance.lifeservice.crm.multimedia_api

import android.app.Activity
import android.content.Context
import android.os.Bundle

class DefaultLsMultimediaService : ILsMultimediaService {
    /**
     * No ScanCallback is ever invoked, so callers of any scanQRCode overload never receive a
     * result from this class.
     */
    override fun scanQRCode(
        context: Context,
        data: Bundle?,
        scanCallback: ScanCallback
    ) {
    }

    override fun scanQRCode(
        context: Context,
        fromGallery: Boolean,
        scanCallback: ScanCallback
    ) {
    }

    override fun scanQRCode(
        context: Context,
        scanCallback: ScanCallback
    ) {
    }

    /**
     * All playback arguments, including startPos and enterFullscreen, are ignored, and no activity
     * is started.
     */
    override fun openVideoPlayActivity(
        context: Context,
        videoUrl: String?,
        videoPath: String?,
        isMute: Boolean,
        videoId: String,
        startPos: Float,
        isAutoPlay: Boolean,
        enterFullscreen: Boolean,
        showToolbar: Boolean,
        enterFrom: String?
    ) {
    }

    override fun openTakePhotoOrVideoActivity(activity: Activity, data: Bundle?) {
    }
}
