/*
 * Answers the media chooser's IMediaChooserDepend queries with fixed values instead of stored
 * settings. Every boolean query returns false, and the numeric limits, shelf life and animation
 * resource return 0. Optional objects such as file Uris, inflated views and tip dialogs come back
 * null, while event and tip setters do nothing. The only calls with real effect build the crop
 * Intent and the loading-view adapter. The class also extends AppDependencyImpl.
 */
package com.bytedance.lifeservice.crm.app_base.depend.mediachooser

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bytedance.image_engine.ImageLoadCallback
import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl
import com.bytedance.lifeservice.crm.mediachooser.data.RetryListenerSetter
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import org.json.JSONObject
import java.io.File

class LsMediaChooserDepend : AppDependencyImpl(), IMediaChooserDepend {

    override fun isUseCopy(): Boolean {
        return false
    }

    override fun openSmartRouter(context: Context, router: String) {
    }

    /**
     * Builds a new LoadingViewAdapter on each call. Retry listeners handed to it are dropped, so a
     * retry click never reaches the caller.
     */
    override fun createLoadingViewApi(): RetryListenerSetter {
        return LoadingViewAdapter()
    }

    override fun getMediaChooserAnim(): Int {
        return 0
    }

    override fun onUgcMultiPlatformEvent(eventName: String, params: JSONObject?, extraParams: JSONObject?, commonParams: JSONObject?) {
    }

    override fun setShowedPreviewImageEditTips(showed: Boolean) {
    }

    override fun getCopyShelfLife(): Long {
        return 0
    }

    override fun showedMediaChooserImageEditTips(): Boolean {
        return false
    }

    override fun isGlideReady(): Boolean {
        return false
    }

    override fun setShowedMediaChooserImageEditTips(showed: Boolean) {
    }

    override fun getStartCropImageActivityIntent(context: Context): Intent {
        // An explicit Intent with no extras. Any inputs must be added by the caller before
        // starting CropImageActivity.
        return Intent(context, com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropImageActivity::class.java)
    }

    override fun showedPreviewImageEditTips(): Boolean {
        return false
    }

    override fun isUgcUseNewLoadingStyle(): Boolean {
        return false
    }

    override fun getFileUri(file: File): Uri? {
        return null
    }

    override fun getImagePickerPageSize(): Int {
        return 0
    }

    override fun allowedMaxGifSize(): Int {
        return 0
    }

    override fun displayThumbnailWithGlide(imageView: ImageView, context: Context, uri: Uri, width: Int, height: Int, placeholder: Int?, callback: ImageLoadCallback?) {
    }

    override fun inflateViewByAndInflater(context: Context, resId: Int): View? {
        return null
    }

    override fun getTipsDialog(activity: Activity, cancelable: Boolean, text: String, width: Int, height: Int, padding: Int, icon: Drawable?, background: Drawable?, closeIcon: Drawable?): Dialog? {
        return null
    }


    /**
     * A stateless RetryListenerSetter. setRetryListener keeps no reference to the listener it
     * receives.
     */
    class LoadingViewAdapter : RetryListenerSetter {
        override fun setRetryListener(retryListener: View.OnClickListener) {

        }

    }
}
