/*
 * Implements ILsMultimediaService by forwarding each request to a screen or launcher: video
 * playback goes to VideoPlayActivity.startVideo, photo or video capture to
 * TakePhotoOrVideoActivity.start, and all three scanQRCode overloads to CameraScanLauncher. Every
 * method first passes its arguments to PatchProxy.proxy together with changeQuickRedirect and a
 * fixed numeric id. When the returned result reports isSupported, the method returns without
 * launching anything.
 */
package com.bytedance.lifeservice.crm.multimedia_impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaService
import com.bytedance.lifeservice.crm.multimedia_api.ScanCallback
import com.bytedance.lifeservice.crm.multimedia_impl.scan.CameraScanLauncher
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.VideoPlayActivity

class LsMultimediaServiceImpl : ILsMultimediaService {

    /**
     * changeQuickRedirect is null unless assigned elsewhere, and each proxy call in this class
     * receives it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun openVideoPlayActivity(context: Context, playAddr: String?, coverImage: String?, loop: Boolean, videoId: String, ratio: Float, canSelected: Boolean, canSelectedShow: Boolean, currentSelectedState: Boolean, selectedToast: String?) {
        // Boolean arguments are packed as the Byte 1 or 0 before they go into the proxy array, so
        // loop=true is passed as 1.
        if (PatchProxy.proxy(arrayOf<Any?>(context, playAddr, coverImage, (if (loop) 1 else 0).toByte(), videoId, ratio, (if (canSelected) 1 else 0).toByte(), (if (canSelectedShow) 1 else 0).toByte(), (if (currentSelectedState) 1 else 0).toByte(), selectedToast), this, changeQuickRedirect, false, 6484).isSupported) {
            return
        }
        // The player screen's own launcher takes the arguments in the order the caller passes them.
        VideoPlayActivity.startVideo(context, playAddr, coverImage, loop, videoId, ratio, canSelected, canSelectedShow, currentSelectedState, selectedToast)
    }

    override fun openTakePhotoOrVideoActivity(activity: Activity, bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, bundle), this, changeQuickRedirect, false, 6481).isSupported) {
            return
        }
        // The activity and the nullable bundle are passed through unchanged.
        TakePhotoOrVideoActivity.start(activity, bundle)
    }

    override fun scanQRCode(context: Context, takePhotoEnable: Boolean, scanCallback: ScanCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, (if (takePhotoEnable) 1 else 0).toByte(), scanCallback), this, changeQuickRedirect, false, 6482).isSupported) {
            return
        }
        CameraScanLauncher.startCameraScanWithFlag(context, takePhotoEnable, scanCallback)
    }

    override fun scanQRCode(context: Context, scanCallback: ScanCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, scanCallback), this, changeQuickRedirect, false, 6483).isSupported) {
            return
        }
        // This overload fixes takePhotoEnable to true, so it acts like the three-argument flag
        // overload called with true.
        CameraScanLauncher.startCameraScanWithFlag(context, true, scanCallback)
    }

    override fun scanQRCode(context: Context, bundle: Bundle?, scanCallback: ScanCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, bundle, scanCallback), this, changeQuickRedirect, false, 6480).isSupported) {
            return
        }
        // Only the bundle overload goes to startCameraScan instead of startCameraScanWithFlag, and
        // it hands over the bundle as given.
        CameraScanLauncher.startCameraScan(context, bundle, scanCallback)
    }
}
