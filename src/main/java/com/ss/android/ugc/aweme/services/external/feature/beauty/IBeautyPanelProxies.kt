/*
 * Defines the contract between a beauty-effects panel and the code that hosts it. A host passes a
 * Context, a root ViewGroup and a PanelViewListener to PanelViewFactory.create, then drives the
 * returned PanelView through show and hide. The panel in turn calls the listener to add, replace
 * or update composer nodes, to check exclusion, and to report show and dismiss. ComposerBeauty,
 * BeautyCategory and BeautyComposerInfo are the values passed along that path, and
 * PanelViewEventTracker receives interaction events keyed by the same types.
 */
package com.ss.android.ugc.aweme.services.external.feature.beauty

import android.content.Context
import android.view.ViewGroup

import com.ss.android.ugc.effectmanager.effect.model.EffectCategoryResponse
import com.ss.ugc.effectplatform.model.Effect

/**
 * 美颜面板相关接口
 */
interface IBeautyPanelProxies {

    /**
     * 面板使用的美颜特效
     */
    data class ComposerBeauty(val effect: Effect) {
        /**
         * Two instances are equal only when their effect values are equal, so equality rests
         * wholly on Effect's own equals.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ComposerBeauty) return false

            if (effect != o.effect) return false

            return true
        }

        override fun hashCode(): Int {
            // Returns the effect's hash directly, so equal instances land in the same hash bucket,
            // as equals requires.
            return effect.hashCode()
        }
    }

    /**
     * 美颜分类性别
     */
    enum class BeautyCategoryGender(val flag: String) {
        MALE("0"),
        FEMALE("1"),
        ALL("2"),
        CUR("-1");
    }

    /**
     * 美颜分类Response
     */
    data class CategoryResponse(val id: String, val name: String) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CategoryResponse) return false

            if (id != o.id) return false
            if (name != o.name) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same two fields that equals compares, with id weighted by 31, so
            // swapping id and name usually gives a different hash.
            return 31 * id.hashCode() + name.hashCode()
        }
    }

    /**
     * 面板使用的美颜分类
     */
    interface BeautyCategory {
        val categoryResponse: EffectCategoryResponse
        val beautyList: List<ComposerBeauty>
    }

    /**
     * 美颜面板视图工厂
     */
    interface PanelViewFactory {
        fun create(
            activity: Context,
            rootView: ViewGroup,
            panelViewListener: PanelViewListener
        ): PanelView
    }

    /**
     * 美颜面板视图 listener
     */
    interface PanelViewListener {
        /**
         * Intensity arrives here and in replaceNodes as an Int, while updateComposerNode takes a
         * Float, so the two paths carry intensity in different numeric types.
         */
        fun batchAddNodes(nodeInfoList: List<BeautyComposerInfo>, intensity: Int)
        fun replaceNodes(oldNodes: List<BeautyComposerInfo>, newNodes: List<BeautyComposerInfo>, intensity: Int)
        fun updateComposerNode(effectFilePath: String, resNode: String, intensity: Float)
        fun checkComposerNodeExclusion(file: String, tag: String): IntArray
        fun onDismiss()
        fun onShow()
    }

    interface PanelViewEventTracker {

        /**
         * 美颜入口按钮点击.
         */
        fun buryBeautifyEntrance()

        /**
         * 美颜点击.
         */
        fun buryClickBeautify(beauty: ComposerBeauty)

        /**
         * 美颜选中.
         */
        fun burySelectBeautify(beauty: ComposerBeauty)

        /**
         * 美颜一键重置.
         */
        fun buryResetBeautify(beauty: ComposerBeauty)

        /**
         * 美颜分类点击
         */
        fun buryClickBeautyCategory(beautyCategory: BeautyCategory)

        /**
         * 美颜启用.
         */
        fun buryEnableBeautyCategory(enable :Boolean)
    }

    interface PanelView {
        fun show()
        fun hide()
    }

    /**
     * 美颜Composer
     */
    data class BeautyComposerInfo(val effectId: String, val nodePath: String, val extra: String) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is BeautyComposerInfo) return false

            if (effectId != o.effectId) return false
            if (nodePath != o.nodePath) return false
            if (extra != o.extra) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds effectId, nodePath and extra in that order, multiplying by 31 at each step, so
            // the same three fields that equals checks decide the hash.
            var result = effectId.hashCode()
            result = 31 * result + nodePath.hashCode()
            result = 31 * result + extra.hashCode()
            return result
        }
    }
}
