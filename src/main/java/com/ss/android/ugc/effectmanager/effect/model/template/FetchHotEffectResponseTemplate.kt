/*
 * Presents the effect list and collection list of a platform hot-effect response as Effect
 * objects. Each getter prefers the wrapped kFetchHotModel and falls back to this object's own
 * list. The first read converts platform items into Effect and stores the converted list on both
 * models, so later reads return it directly.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.effectplatform.model.net.FetchHotEffectResponse

open class FetchHotEffectResponseTemplate(@Transient open val kFetchHotModel: FetchHotEffectResponse? = null) : FetchHotEffectResponse() {

  open var effects: List<Effect>
    get() {
      var effectList = (kFetchHotModel?.effect_list
        ?: super.effect_list)
      // For an empty list a new mutable list is returned, and neither model is updated.
      if (effectList.isEmpty()) {
        effectList = mutableListOf()
      } else if (effectList[0] !is Effect) {
        // Wrap the platform effects and store the wrapped list back on both models
        val result = effectList.map {
          Effect(it)
        }
        effectList = result
        kFetchHotModel?.effect_list = effectList
        // Also written to this object, so the fallback path sees wrapped items too when
        // kFetchHotModel is absent.
        super.effect_list = effectList
      }
      return effectList as List<Effect>
    }
    set(value) {
      kFetchHotModel?.effect_list = value
      super.effect_list = value
    }

  open val collection: List<Effect>
    get() {
      var effectList = (kFetchHotModel?.collection_list
          ?: super.collection_list)
      if (effectList.isEmpty()) {
        effectList = mutableListOf()
      } else if (effectList[0] !is Effect) {
        // Wrap the platform effects and store the wrapped list back on both models
        val result = effectList.map {
          Effect(it)
        }
        effectList = result
        kFetchHotModel?.collection_list = effectList
        super.collection_list = effectList
      }
      return effectList as List<Effect>
    }

  open class DataTemplate(@Transient open val kData: FetchHotEffectResponse.Data? = null) : FetchHotEffectResponse.Data()

  open class ExtraTemplate(@Transient open val kData: FetchHotEffectResponse.Extra? = null) : FetchHotEffectResponse.Extra()
}
