/*
 * Opens a full-screen image preview for a bridge call. openGalleryPreview first cleans up the
 * request: it drops null and empty image URLs and descriptions and fills defaults for index,
 * download, loop, close button and drag dismiss. It then finds a context and packs everything into
 * GalleryPreviewParams. showPreview hands that value to PreviewManager's config block and shows
 * the preview. Success is reported after the preview is shown, and any exception is reported with
 * the exception code. When no image is left, or no context is found, the method returns without
 * calling the callback.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.content.Context
import android.graphics.Color
import com.bytedance.commerce.base.preview.PreviewManager
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.xbridge.method.GalleryMethod as AbstractGalleryMethod
import com.bytedance.lifeservice.crm.app_base.xbridge.method.GalleryMethod.GalleryParams
import com.bytedance.lifeservice.crm.app_base.xbridge.method.GalleryMethod.GalleryResult as GalleryResultModel
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.uikit.indicator.LoadingIndicatorManager
import com.bytedance.lifeservice.crm.uikit.indicator.PreviewTopBar

internal class GalleryPreviewMethod : AbstractGalleryMethod() {

    override fun handle(paramModel: GalleryParams, callback: CompletionBlock<GalleryResultModel>, type: XBridgePlatformType) {
        openGalleryPreview(paramModel, callback, type)
    }

    /**
     * Null params or an empty source list return silently; openGalleryPreview has already checked
     * for images, so this guard matters only for other callers.
     */
    private fun showPreview(context: Context, params: GalleryPreviewParams?) {
        params ?: return
        if (params.sourceImageList.isEmpty()) return

        PreviewManager.getInstance()
            .config(context) {
                setSourceImageList(params.sourceImageList)
                setDefaultPos(params.position)
                setImageLoader(LoadingIndicatorManager())
                // The top bar gets the titles, the download flag and the tracker data.
                setTopBarCreator(PreviewTopBar(params.titleList, params.enableDownload, params.trackerData))
                setCanSwipeToDismissPhoto(true)
                setBackgroundColor(Color.BLACK)
                setBackgroundResId(R.color.ConstBGInverse)
                setCanDragLoop(params.enableInfiniteLoop)
                setShowPullDownExit(params.enableDragDismiss)
                setCanCloseButton(params.showCloseButton)
                // The manager's download switch is always on; the enableDownload flag reaches only
                // the top bar.
                setCanDownload(true)
                // 主题为 0 时使用默认主题
                params.theme?.let {
                    setThemeResId(if (it == 0) R.style.poi_TransfereeDialogTheme else it)
                }
                setExtraParams(params.extraParams)
            }.show()
    }

    /**
     * Keeps the original order and drops null and empty entries, e.g. ["a", null, "", "b"] gives
     * ["a", "b"].
     */
    private fun filterNonEmpty(list: List<String?>?): List<String> {
        return ArrayList<String>().apply {
            list.orEmpty().forEach {
                if (it != null) {
                    if (it.isNotEmpty()) add(it)
                }
            }
        }
    }

    fun openGalleryPreview(params: GalleryParams, callback: CompletionBlock<GalleryResultModel>, type: XBridgePlatformType) {
        try {
            // Images and descriptions are filtered separately, so their lengths can differ, e.g.
            // descriptions ["x", "", "z"] become ["x", "z"].
            val images = params.images.orEmpty().filterNotNull().filter { it.isNotEmpty() }
            val descriptionList = params.descriptionList.orEmpty().filterNotNull().filter { it.isNotEmpty() }
            val index = params.index?.toInt() ?: 0
            // needDownload is a numeric flag; only the value 1 enables download in the top bar.
            val needDownload = params.needDownload ?: 0
            // Returns without calling the callback.
            if (images.isEmpty()) return
            // hostContext is tried first, then the provider; if neither gives a context, the
            // method returns without calling the callback.
            val context = hostContext ?: provideContext(Context::class.java) ?: return

            val loop = params.loop ?: false
            val showCloseButton = params.showCloseButton ?: false
            // Drag-to-dismiss defaults to true, while loop and the close button default to false.
            val dragDismiss = params.dragDismiss ?: true
            val trackerData = params.trackerData
            showPreview(
                context, GalleryPreviewParams(
                    sourceImageList = filterNonEmpty(images),
                    titleList = descriptionList,
                    enableDownload = needDownload == 1,
                    enableInfiniteLoop = loop,
                    enableDragDismiss = dragDismiss,
                    position = index,
                    showCloseButton = showCloseButton,
                    trackerData = trackerData,
                )
            )
            // The success model is an empty instance created through XBridgeUtils.
            callback.onSuccess(XBridgeUtils.createModel(GalleryResultModel::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
            // A null exception message is sent as an empty string.
            callback.onFailure(CrossPlatformErrors.ErrorCode.exceptionCode(), e.message.orEmpty())
        }
    }

    /**
     * theme and extraParams always keep their defaults when built by openGalleryPreview.
     */
    data class GalleryPreviewParams(
        val sourceImageList: List<String>,
        val titleList: List<String>? = ArrayList(),
        val enableDownload: Boolean = false,
        val enableInfiniteLoop: Boolean = false,
        val enableDragDismiss: Boolean = false,
        val position: Int = 0,
        val showCloseButton: Boolean = false,
        val theme: Int? = null,
        val trackerData: String? = "",
        val extraParams: HashMap<String, String>? = HashMap(),
    )
}
