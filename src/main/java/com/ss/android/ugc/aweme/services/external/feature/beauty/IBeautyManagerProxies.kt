/*
 * Holds the contracts behind beauty data: a persistence store for panel categories, per-gender
 * selections and tag values, a listener for category loading, and a data manager that exposes
 * composer node lists as LiveData. Stored selections are keyed by gender, and looking up the
 * selected beauty also needs a category.
 */
package com.ss.android.ugc.aweme.services.external.feature.beauty

import androidx.lifecycle.LiveData

interface IBeautyManagerProxies {

    interface DataSyncManager {
        // 保存指定类型美颜的最后一次使用,男性、女性
        fun saveLastGender(last: String)
    }

    interface PersistenceManager {
        fun getPanelDataFromLocal(): List<IBeautyPanelProxies.BeautyCategory>

        fun savePanelData2Local(data: List<IBeautyPanelProxies.BeautyCategory>?)
        
        fun getDetectFemaleCount(): Int

        fun saveDetectFemaleCount(count: Int)

        /**
         * Callers that omit defaultValue pass -1.0F.
         */
        fun getBeautyTagValue(
            beauty: IBeautyPanelProxies.ComposerBeauty,
            gender: IBeautyPanelProxies.BeautyCategoryGender,
            tag: String,
            defaultValue: Float = -1.0F
        ): Float

        fun saveBeautyTagValue(
            beauty: IBeautyPanelProxies.ComposerBeauty,
            gender: IBeautyPanelProxies.BeautyCategoryGender,
            tag: String,
            value: Float
        )

        fun getSelectedCategory(gender: IBeautyPanelProxies.BeautyCategoryGender): String

        fun saveSelectedCategory(gender: IBeautyPanelProxies.BeautyCategoryGender,category: String)

        fun getSelectedBeauty(gender: IBeautyPanelProxies.BeautyCategoryGender, category: String): String

        fun saveSelectedBeauty(
            beauty: IBeautyPanelProxies.ComposerBeauty,
            gender: IBeautyPanelProxies.BeautyCategoryGender
        )

        fun saveSelectedAlbumResId(
            beauty: IBeautyPanelProxies.ComposerBeauty,
            gender: IBeautyPanelProxies.BeautyCategoryGender
        )

        /**
         * Takes gender before beauty, the reverse of saveSelectedAlbumResId, and may return null.
         */
        fun getSelectedAlbumResId(
            gender: IBeautyPanelProxies.BeautyCategoryGender,
            beauty: IBeautyPanelProxies.ComposerBeauty
        ): String?

    }

    // 分类数据加载处理
    interface RequestListener {
        fun onSuccess(list: List<IBeautyPanelProxies.BeautyCategory>)
        fun onFail(e: Exception?)
    }

    interface DataManager {
        var curGender: IBeautyPanelProxies.BeautyCategoryGender
        /**
         * Observers of these LiveData lists get each list the manager publishes.
         */
        val downloadedNodes: LiveData<List<IBeautyPanelProxies.BeautyComposerInfo>>
        val initComposerNodes: LiveData<List<IBeautyPanelProxies.BeautyComposerInfo>>

        /**
         * Called with no arguments, this uses useCache false and the CUR gender.
         */
        fun initComposerEffect(
            useCache: Boolean = false,
            gender: IBeautyPanelProxies.BeautyCategoryGender = IBeautyPanelProxies.BeautyCategoryGender.CUR
        )

        /**
         * The listener is optional; if given, it gets the loaded categories in onSuccess or a
         * possibly null exception in onFail.
         */
        fun initComposerData(beautyKey: String, requestListener: RequestListener? = null)

        fun release()

    }
}
