/*
 * Sends image-loading events for the picker grid and the preview page to the app log as bundles.
 * `logImageShow` reports only a sampled share of calls, decided by the clock. `logPreviewLoad`
 * reports every call. Both functions label the source as "web" when the address begins with "http"
 * and as "album" otherwise.
 */
@file:JvmName("ImageEventLogger")

package com.bytedance.lifeservice.crm.mediachooser.monitor

import android.net.Uri
import android.os.Bundle
import com.bytedance.lifeservice.crm.mediachooser.baseui.Image
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings
import com.ss.android.common.lib.AppLogNewUtils

/**
 * 首页图片图片显示
 */
fun logImageShow(
    curTab: String,
    uri: Uri,
    duration: Long,
    width: Int,
    height: Int,
    originWidth: Int,
    originHeight: Int,
    useVboost: Int,
    isNewAlbum: Int = 0
) {
    // `currentTimeMillis() % 100` falls between 0 and 99, so about `maxCount` of every 100 calls
    // are logged. A value of 0 logs nothing, and 100 or more logs every call.
    if (System.currentTimeMillis() % 100 < MediaSettings.INSTANCE.maxCount) {
        val bundle = Bundle()
        bundle.putString("cur_tab", curTab)
        // The check covers both http and https. A null scheme counts as "album".
        bundle.putString("load_type", if (uri.scheme?.startsWith("http") == true) "web" else "album")
        bundle.putLong("duration", duration)
        bundle.putInt("width", width)
        bundle.putInt("height", height)
        bundle.putInt("origin_width", originWidth)
        bundle.putInt("origin_height", originHeight)
        bundle.putInt("use_vboost", useVboost)
        bundle.putInt(
            "is_new_album", isNewAlbum
        ) // 这个参数用来标志新旧相册
        AppLogNewUtils.onEventV3Bundle("ls_imagepicker_grid_image_show", bundle)
    }
}

/**
 * 预览页图片加载
 */
fun logPreviewLoad(
    showStatus: Int,
    image: Image?,
    duration: Long,
    width: Int,
    height: Int
) {
    val bundle = Bundle()
    bundle.putInt("show_status", showStatus)
    // A null image or null url counts as "album".
    bundle.putString("load_type", if (image?.url?.startsWith("http") == true) "web" else "album")
    bundle.putLong("duration", duration)
    bundle.putInt("width", width)
    bundle.putInt("height", height)
    AppLogNewUtils.onEventV3Bundle("ls_imagepicker_preview_load_image", bundle)
}
