/*
 * Acts as a no-op beauty value service: the AB setting keeps its defaults, and each read or save
 * ignores its arguments and returns a fixed value.
 */
package com.ss.android.ugc.aweme.services.beauty

/**
 * @Package: com.ss.android.ugc.aweme.services.beauty
 * @ClassName: BeautyValueChangeServiceDefault
 * @Description: IBeautyValueChangeService
 */
class BeautyValueChangeServiceDefault : IBeautyValueChangeService {
    // AB配置
    override fun getAbSetting(): BeautyAbSetting = BeautyAbSetting()

    // 默认实现：无存储值
    override fun getComposerValue(gender: String, resId: String, childResId: String?, value: Float): Float {
        return -1f
    }

    /**
     * Returns an empty string even when a default is passed in.
     */
    override fun getSelectedChildResId(gender: String, parentResId: String, default: String): String {
        return ""
    }

    /**
     * Nothing is kept, so a later getComposerValue still gives -1.
     */
    override fun saveComposerValue(gender: String, resId: String, childResId: String?, value: Float): Int {
        return -1
    }

    override fun saveSelectedChildResId(gender: String, parentResId: String, childResId: String): Int {
        return -1
    }

}
