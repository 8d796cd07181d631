/*
 * Declares what an implementation must supply: feature flags, sizes and limits, image display,
 * routing, event reporting, one-time tip flags, and View and Dialog creation. Because it extends
 * CrmPermissionService, an implementation also takes on those permission calls.
 * DefaultMediaChooserDepend fills every member here with inert values.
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
import com.bytedance.lifeservice.crm.model.CrmPermissionService
import org.json.JSONObject
import java.io.File

/**
 * MediaChooser 三方依赖
 */
interface IMediaChooserDepend : CrmPermissionService {

    fun isUseCopy(): Boolean

    fun getStartCropImageActivityIntent(context: Context): Intent

    fun isGlideReady(): Boolean

    fun openSmartRouter(context: Context, router: String)

    /**
     * The nullable return lets an implementation report that it cannot make a Uri for the file.
     */
    fun getFileUri(file: File): Uri?
    fun getImagePickerPageSize(): Int

    fun createLoadingViewApi(): RetryListenerSetter

    /**
     * DefaultMediaChooserDepend names these parameters width, height and radius. A named argument
     * follows the static type, so size = 1 compiles against this interface but not against that
     * class.
     */
    fun displayThumbnailWithGlide(
        imageView: ImageView,
        context: Context,
        uri: Uri,
        size: Int,
        coverSize: Int,
        borderSize: Int?,
        callback: ImageLoadCallback?
    )

    fun isUgcUseNewLoadingStyle(): Boolean

    fun getMediaChooserAnim(): Int

    //加工页面引导气泡是否已弹过
    fun setShowedPreviewImageEditTips(show: Boolean)

    fun showedPreviewImageEditTips(): Boolean

    //选择页面引导气泡是否已弹过
    fun setShowedMediaChooserImageEditTips(show: Boolean)

    fun showedMediaChooserImageEditTips(): Boolean

    //复制素材失效时间
    fun getCopyShelfLife(): Long

    //允许的最大拷贝gif大小
    fun allowedMaxGifSize(): Int

    /**
     * The default implementation calls the first parameter eventName.
     */
    fun onUgcMultiPlatformEvent(eventType: String, event: JSONObject?, cateInfo: JSONObject?, subCateInfo: JSONObject?)

    /**
     * The nullable return means callers must handle receiving no View.
     */
    fun inflateViewByAndInflater(context: Context, resource: Int): View?

    fun getTipsDialog(
        activity: Activity,
        isCancel: Boolean,
        title: String,
        contentId: Int,
        titleId: Int,
        buttonId: Int,
        videoBackgroundColor: Drawable?,
        costumeDrawableTop: Drawable?,
        costumeDrawableRight: Drawable?
    ): Dialog?
}
