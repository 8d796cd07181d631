/*
 * Shared contract for bridge methods that open a capture screen and return media. init parses the
 * caller's parameters and starts capture, and onActivityResult receives the result. The default
 * createMediaInfo turns a captured file path into a MediaParams item, or null.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia

import android.content.Intent
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant
import com.bytedance.lifeservice.crm.multimedia_api.MediaFileUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog.debug as d
import org.json.JSONObject

/**
 * 媒体上传等 Bridge 公共部分
 */
interface MediaUploadBridge {
    /**
     * 经onActivityResult处理返回数据
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /**
     * 根据路径和媒体类型生成媒体信息
     */
    fun createMediaInfo(id: String?, path: String?, mediaType: CommonConstant.MediaType?): MediaParams? {
        if (path == null) {
            return null
        }
        if (mediaType == null) {
            return null
        }
        return try {
            MediaParams().apply {
                setMediaType(mediaType.value)
                // The caller's id goes into the path field, while the real file path goes into the
                // url field.
                setPath(id)
                setName(MediaFileUtils.getFileName(path))
                setUrl(path)
                // Latitude carries the file size in megabytes (bytes divided by 1024 twice), so
                // 5,242,880 bytes becomes 5.0.
                setLatitude(
                        (if (MediaFileUtils.isImagePath(path))
                            MediaFileUtils.getImageFileSize(path) else MediaFileUtils.getVideoFileSize(path)).toDouble() / 1024.toDouble() / 1024.toDouble()
                )
                // Longitude carries the video duration divided by 1000, and is null for images.
                setLongitude(
                        if (MediaFileUtils.isImagePath(path)) null else (MediaFileUtils.getVideoDuration(path) / 1000).toDouble()
                )
            }
        } catch (e: Exception) {
            // Any exception from the file reads is logged and gives a null result instead of
            // propagating.
            d(MediaUploadMethod.TAG, e)
            null
        }
    }

    /** 解析参数并打开拍照录像 */
    fun init(container: IBulletContainer?, params: JSONObject)

    companion object
}
