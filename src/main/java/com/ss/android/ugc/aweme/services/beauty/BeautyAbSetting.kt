package com.ss.android.ugc.aweme.services.beauty

/**
 * @Package: com.ss.android.ugc.aweme.services.beauty
 * @ClassName: BeautyAbSetting
 * @Description: Ab配置
 */
data class BeautyAbSetting(
    val isDataSync: Boolean = false,
    val abGroup: Int = 0,
)
