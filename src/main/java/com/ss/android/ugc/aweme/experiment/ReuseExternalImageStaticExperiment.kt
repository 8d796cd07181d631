/*
 * Lazily reads the enable_reuse_external_image_include_static_image boolean from ABManager, once
 * per process.
 */
package com.ss.android.ugc.aweme.experiment

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.ies.abmock.annotations.Group

/**
 * 是否复用外部图片（包括静态图）
 */

@ABKey("enable_reuse_external_image_include_static_image")
object ReuseExternalImageStaticExperiment {

    //  默认值
    @Group(value = "默认，不打开", isDefault = true)
    private val enabledByDefault = true

    /**
     * No runCatching wraps this read, so a lookup exception reaches the first reader.
     */
    private val enabledLazy = lazy {
        ABManager.getInstance().getBooleanValue(
            ReuseExternalImageStaticExperiment::class.java
        )
    }
}
