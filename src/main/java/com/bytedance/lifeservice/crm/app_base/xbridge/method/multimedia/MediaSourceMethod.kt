/*
 * Starts a media pick for a bridge call and routes the resulting activity result back to the
 * handler it chose. selectMedia first sets up result delivery, either by registering itself on an
 * activity that hosts result listeners or by installing a delegate on a Bullet container. It then
 * reads mediaSourceType, creates a camera or album handler and calls its init method. Each failed
 * step reports code 0 with "uploadFailed" through onFailure.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.utils.ActivityUtils
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * onFailure and the other ResultCallback members come from subclasses. The constructor's
 * contextRef is read only through currentContextRef.
 */
abstract class MediaSourceMethod(private val contextRef: WeakReference<Context>) :
    ActivityResultListener, ResultCallback {

    companion object MediaSourceCompanion {
        /**
         * Shared by every instance and by the anonymous delegate, and passed to each
         * PatchProxy.proxy call. When the proxy reports isSupported, the enclosing method returns
         * at once without running its own body.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds the handler for the latest requested source. It stays null until selectMedia picks
     * one, and onActivityResult2 then answers true for accepted codes.
     */
    private var mediaHandler: MediaUploadBridge? = null
    private var bulletDelegate: BulletContainer? = null
    private var bulletContainer: IBulletContainer? = null

    private var currentContextRef = contextRef

    fun selectMedia(jsonObject: JSONObject?) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(jsonObject), this, quickRedirect, false, 1670)
        if (patchProxyResult.isSupported) {
            return
        }
        // Result delivery is set up before any handler exists, so results later reach
        // onActivityResult2 whichever path registered them.
        val activity = ActivityUtils.findActivity(currentContextRef.get())
        if (activity is ActivityResultHost) {
            (activity as ActivityResultHost).addResultListener(this)
        } else if (bulletContainer != null) {
            // A container without a delegate has nowhere to register, so the call ends here.
            if (bulletDelegate == null) {
                onFailure(0, "uploadFailed")
                return
            }
            bulletDelegate?.registerDelegate(object : BaseBulletActivityDelegate() {
                override fun onActivityResult(
                    activity: Activity,
                    requestCode: Int,
                    resultCode: Int,
                    intent: Intent?
                ) {
                    val patchProxyResult = PatchProxy.proxy(
                        arrayOf(activity, requestCode, resultCode, intent),
                        this,
                        quickRedirect,
                        false,
                        1667
                    )
                    if (patchProxyResult.isSupported) {
                        return
                    }
                    // The activity argument is dropped because only the codes and the intent are
                    // needed to reach the handler.
                    this@MediaSourceMethod.onActivityResult2(requestCode, resultCode, intent)
                }
            })
        } else {
            onFailure(0, "uploadFailed")
            return
        }

        // A null jsonObject gives a null sourceType, which falls to the else branch, so the !! in
        // the two handler branches cannot throw. A missing key yields optInt's default of 0.
        val sourceType = jsonObject?.optInt("mediaSourceType")

        @Suppress("UNCHECKED_CAST")
        val context = WeakReference(activity) as WeakReference<Activity>
        // For example, a source type equal to CAMERA's value creates UploadMediaMethod, ALBUM's
        // value creates MediaUploadMethod, and any other value reports failure without creating a
        // handler.
        when (sourceType) {
            CommonConstant.MediaSourceType.CAMERA.value -> {
                mediaHandler = UploadMediaMethod(context, this)
                mediaHandler?.init(bulletContainer, jsonObject!!)
            }
            CommonConstant.MediaSourceType.ALBUM.value -> {
                mediaHandler = MediaUploadMethod(context, this)
                mediaHandler?.init(bulletContainer, jsonObject!!)
            }
            else -> onFailure(0, "uploadFailed")
        }
    }

    /**
     * Any request code other than the two accepted ones reports failure and returns true. For an
     * accepted code it returns the handler's own answer, or true when no handler has been created
     * yet.
     */
    override fun onActivityResult2(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf(requestCode, resultCode, intent),
                this,
                quickRedirect,
                false,
                1668
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Only these request codes are forwarded to the media handler
        return if (requestCode != 2048 &&
            requestCode != 4096
        ) {
            onFailure(0, "uploadFailed")
            true
        } else {
            mediaHandler?.onActivityResult(requestCode, resultCode, intent) ?: true
        }
    }
}
