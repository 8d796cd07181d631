/*
 * Implements IMediaChooserDepend with inert defaults. Each query returns false, zero, null, an
 * empty Intent, or a setter that ignores its listener, and each action does nothing. The two tip
 * flags can never change: their setters store nothing and their getters always return false, so
 * callers see the tips as never shown.
 */
package com.bytedance.lifeservice.crm.mediachooser.depend

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bytedance.image_engine.ImageLoadCallback
import com.bytedance.lifeservice.crm.mediachooser.data.RetryListenerSetter
import org.json.JSONObject
import java.io.File

/**
 * @Description 依赖默认实现类
 */
class DefaultMediaChooserDepend : IMediaChooserDepend {
    /**
     * Returns null for any file, so callers must cope with having no Uri.
     */
    override fun getFileUri(file: File): Uri? {
        return null
    }

    /**
     * This Intent has no component, action or extras, so it points at no crop Activity.
     */
    override fun getStartCropImageActivityIntent(context: Context): Intent {
        return Intent()
    }

    override fun isGlideReady(): Boolean = false

    override fun getImagePickerPageSize(): Int = 0

    override fun openSmartRouter(context: Context, router: String) {}

    override fun isUseCopy(): Boolean = false

    /**
     * Builds a new anonymous setter on each call; the retry listener passed to it is dropped, so
     * retry clicks reach nothing.
     */
    override fun createLoadingViewApi(): RetryListenerSetter {
        return object : RetryListenerSetter {
            override fun setRetryListener(retryListener: View.OnClickListener) {
            }
        }
    }

    /**
     * Loads nothing into imageView and never calls callback, so a caller waiting on
     * ImageLoadCallback gets no result.
     */
    override fun displayThumbnailWithGlide(
        imageView: ImageView,
        context: Context,
        uri: Uri,
        width: Int,
        height: Int,
        radius: Int?,
        callback: ImageLoadCallback?
    ) {

    }

    override fun isUgcUseNewLoadingStyle(): Boolean = false

    override fun getMediaChooserAnim(): Int = 0

    override fun setShowedPreviewImageEditTips(showed: Boolean) {
    }

    override fun showedPreviewImageEditTips(): Boolean = false

    override fun setShowedMediaChooserImageEditTips(showed: Boolean) {
    }

    override fun showedMediaChooserImageEditTips(): Boolean = false

    override fun getCopyShelfLife(): Long = 0

    override fun allowedMaxGifSize(): Int = 0

    override fun onUgcMultiPlatformEvent(eventName: String, event: JSONObject?, cateInfo: JSONObject?, subCateInfo: JSONObject?) {
    }

    /**
     * Returns null instead of a Dialog, so callers must null-check before showing anything.
     */
    override fun getTipsDialog(
        activity: Activity,
        isCancel: Boolean,
        text: String,
        contentId: Int,
        titleId: Int,
        buttonId: Int,
        tipsIcon: Drawable?,
        topLeftIcon: Drawable?,
        rightIcon: Drawable?
    ): Dialog? {
        return null
    }

    /**
     * Inflates nothing and returns null whatever resource is passed.
     */
    override fun inflateViewByAndInflater(context: Context, resource: Int): View? {
        return null
    }

}
