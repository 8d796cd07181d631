/*
 * Composer entries are keyed by gender, resId and a nullable childResId, and selections by gender
 * and parentResId. Each getter also takes a value or default argument besides its keys.
 */
package com.ss.android.ugc.aweme.services.beauty

/**
 * Stores the beauty panel's values per gender: each composer value and the child item selected
 * under a parent; saves report a result code.
 */
interface IBeautyValueChangeService {
    fun getAbSetting(): BeautyAbSetting

    fun getComposerValue(gender: String, resId: String, childResId: String?, value: Float): Float

    fun getSelectedChildResId(gender: String, parentResId: String, default: String): String

    fun saveComposerValue(gender: String, resId: String, childResId: String?, value: Float): Int

    fun saveSelectedChildResId(gender: String, parentResId: String, childResId: String): Int
}
