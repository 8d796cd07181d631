/*
 * Exposes a platform panel-info model through wrapper types for categories, category effects and
 * the panel. Every getter reads the wrapped kPanelModel first and falls back to this object's
 * inherited fields, and every setter writes to both. The category list is converted to
 * EffectCategoryModel on first read and stored back. Category effects and the panel are wrapped
 * anew on each read.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.android.ugc.effectmanager.effect.model.CategoryEffectModel
import com.ss.android.ugc.effectmanager.effect.model.EffectCategoryModel
import com.ss.android.ugc.effectmanager.effect.model.EffectPanelModel
import com.ss.ugc.effectplatform.model.PanelInfoModel

open class PanelInfoModelTemplate(@Transient open val kPanelModel: PanelInfoModel? = null) : PanelInfoModel() {

  open var categoryList: List<EffectCategoryModel> = mutableListOf()
    get() {
      var categoryList = (kPanelModel?.category_list ?: super.category_list)
      // An empty list yields a fresh mutable list without touching either model.
      if (categoryList.isEmpty()) {
        categoryList = mutableListOf()
      } else if (categoryList[0] !is EffectCategoryModel) {
        // Wrap the platform categories and store the wrapped list back on both models
        val result = categoryList.map {
          EffectCategoryModel(it)
        }
        categoryList = result
        kPanelModel?.category_list = categoryList
        super.category_list = categoryList
      }
      return categoryList as List<EffectCategoryModel>
    }
    set(value) {
      field = value
      kPanelModel?.category_list = value
      super.category_list = value
    }

  open var categoryEffectModel: CategoryEffectModel? = null
    get() {
      val effectModel = kPanelModel?.category_effects ?: super.category_effects
      // A new CategoryEffectModel is built on every read rather than cached.
      return CategoryEffectModel(effectModel)
    }
    set(value: CategoryEffectModel?) {
      field = value
      kPanelModel?.category_effects = value
      super.category_effects = value
    }

  open var urlPrefix: MutableList<String> = mutableListOf()
    get() {
      var list = kPanelModel?.url_prefix
      // Only a null wrapped list falls back; an empty list from kPanelModel is returned as is.
      if (list == null) {
        list = super.url_prefix
      }
      return list
    }
    set(value) {
      field = value
      kPanelModel?.url_prefix = value
      super.url_prefix = value
    }

  open var panel: EffectPanelModel?
    get() {
      val effectPanel = kPanelModel?.effect_panel ?: super.effect_panel
      return EffectPanelModel(effectPanel)
    }
    set(value) {
      kPanelModel?.effect_panel = value
      super.effect_panel = value
    }

  /**
   * Reads extra on the wrapped model, falling back to this object.
   */
  open val recID: String?
    get() = (kPanelModel?.extra ?: extra)?.rec_id

}
