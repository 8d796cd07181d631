/*
 * Lets a bridge caller pick videos, or optionally images, through the system content picker and
 * reports each selection's URI string, size and media type. dispatchEvent stores maxCount from its
 * params and launches ACTION_GET_CONTENT with request code 700. handleActivityResult later handles
 * that code and reads the clip data or the single data URI. It reports failures through onResult
 * and the collected list through onEvent. maxCount is shared between the two calls, so the result
 * is only capped correctly after dispatchEvent has run.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import bytedance.io.FileSizeHelper
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.ActivityResultCallback
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.BulletBridgeCallback
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sdk.xbridge.cn.runtime.model.e
import com.bytedance.sdk.xbridge.cn.runtime.model.f
import java.lang.ref.WeakReference

/**
 * 支持：
 * - 单选：maxCount=1
 * - 多选：maxCount>1
 *
 * 说明：
 * 这里使用 `ACTION_GET_CONTENT` + 多选（`EXTRA_ALLOW_MULTIPLE`）。
 */
class PickVideosFeature(
    private val activityRef: WeakReference<Activity>,
    private val fileSelectedCallback: BulletBridgeCallback
) : ActivityResultCallback {

    /**
     * Defaults to 1 until dispatchEvent overwrites it, and limits how many clip items are read.
     */
    private var maxCount: Int = 1

    companion object {

    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Results for other request codes are left alone, yet the method still returns true.
        if (requestCode != 700) {
            return true
        }
        
        // 取消
        if (resultCode == Activity.RESULT_CANCELED) {
            // Cancellation is reported with -7 before the activity is checked.
            fileSelectedCallback.onResult(-7, "User cancelled")
            return true
        }

        // If the activity has been collected, the result is reported with code 0.
        val context = activityRef.get() ?: run {
            fileSelectedCallback.onResult(0, "Activity not found")
            return true
        }

        val fileList = mutableListOf<f.a_2>()

        val clipData = data?.clipData
        if (clipData != null) {
            // 多选
            val count = clipData.itemCount.let { if (it > maxCount) maxCount else it }
            if (clipData.itemCount > maxCount) {
                ToastHelper.showText(context, "最多选择${maxCount}个视频，已自动选择前${maxCount}个")
            }
            for (i in 0 until count) {
                // Items without a URI are skipped, so the list can hold fewer than count entries.
                val uri = clipData.getItemAt(i)?.uri ?: continue
                val path = uri.toString()
                val size = FileSizeHelper.getFileSize(context, uri)
                val type = resolveMediaType(context, uri)
                fileList.add(
                    f.a_2(path, size, type, null)
                )
            }
        } else {
            // 单选
            val uri = data?.data
            // With no clip data, a single pick arrives in data.data.
            if (uri != null) {
                val path = uri.toString()
                val size = FileSizeHelper.getFileSize(context, uri)
                val type = resolveMediaType(context, uri)
                fileList.add(
                    f.a_2(path, size, type, null)
                )
            }
        }

        // Empty when data is null or no item carried a URI.
        if (fileList.isEmpty()) {
            fileSelectedCallback.onResult(0, "Video doesn't exist")
            return true
        }

        fileSelectedCallback.onEvent(
            f().apply {
                a(fileList)
            }
        )
        return true
    }

    /**
     * MIME types starting with "video" or "image" map to that word, and null or other types fall
     * back to "video".
     */
    private fun resolveMediaType(context: Context, uri: Uri): String {
        val type = context.contentResolver.getType(uri)
        if (type != null && type.startsWith("video")) {
            return "video"
        } else if (type != null && type.startsWith("image")) {
            return "image"
        }
        return "video"
    }

    override fun dispatchEvent(params: e) {
        maxCount = params.c()
        val types = params.a()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        // If params.a() contains "image", the filter widens to all MIME types so images can be
        // picked as well.
        if (types != null && types.contains("image")) {
            intent.type = "*/*"
        }
        // The picker may ignore this limit, so handleActivityResult trims the result to maxCount.
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        try {
            // If the activity is gone, nothing is launched and no callback fires.
            activityRef.get()?.startActivityForResult(intent, 700)
        } catch (e: Exception) {
            // A launch failure is logged and reported with code 0.
            LsLog.error("BDXPickVideosFeature", "Failed to open video album: $e")
            fileSelectedCallback.onResult(0, "Failed to open video album")
        }
    }
}
