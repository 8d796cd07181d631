/*
 * Adapts a platform favorite-list response so callers see the effect, collection and bind-effect
 * lists of its first data entry as Effect objects. Each list getter reads the wrapped
 * kFavoriteModel first and falls back to this object's own data. On first access it wraps platform
 * items into Effect and writes the wrapped list back to both models, so later reads skip the
 * conversion. The type and URL-prefix getters use the same wrapped-then-own lookup without
 * conversion.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.effectplatform.model.net.FetchFavoriteListResponse

open class FetchFavoriteListResponseTemplate(@Transient open val kFavoriteModel: FetchFavoriteListResponse? = null) : FetchFavoriteListResponse() {
  open var effects: List<Effect>
    get() {
      // Only data[0] is consulted; a null wrapped model, null data or null effects list falls
      // through to this object's own first entry.
      var effectList = (kFavoriteModel?.data?.get(0)?.effects ?: super.data[0].effects)
      // An empty list is replaced by a fresh mutable list, and nothing is written back to either
      // model.
      if (effectList.isEmpty()) {
        effectList = mutableListOf()
      } else if (effectList[0] !is Effect) {
        // Wrap the platform effects and store the wrapped list back on both models
        val result = effectList.map {
          Effect(it)
        }
        effectList = result
        kFavoriteModel?.data?.get(0)?.effects = effectList
        if (super.data.isNotEmpty()) {
          super.data[0].effects = effectList
        }
      }
      // Only the first element's type is checked, so the cast relies on the list being either all
      // wrapped or all raw.
      return effectList as List<Effect>
    }
    set(value) {
      kFavoriteModel?.data?.get(0)?.effects = value
      if (super.data.isNotEmpty()) {
        super.data[0].effects = value
      }
    }

  open val collectEffects: List<Effect>
    get() {
      var effectList = (kFavoriteModel?.data?.get(0)?.collection ?: super.data[0].collection)
      if (effectList.isEmpty()) {
        effectList = mutableListOf()
      } else if (effectList[0] !is Effect) {
        // Wrap the platform effects and store the wrapped list back on both models
        val result = effectList.map {
          Effect(it)
        }
        effectList = result
        kFavoriteModel?.data?.get(0)?.collection = effectList
        if (super.data.isNotEmpty()) {
          super.data[0].collection = effectList
        }
      }
      return effectList as List<Effect>
    }

  open val bindEffects: List<Effect>
    get() {
      var effectList = (kFavoriteModel?.data?.get(0)?.bind_effects ?: super.data[0].bind_effects)
      if (effectList.isEmpty()) {
        effectList = mutableListOf()
      } else if (effectList[0] !is Effect) {
        // Wrap the platform effects and store the wrapped list back on both models
        val result = effectList.map {
          Effect(it)
        }
        effectList = result
        kFavoriteModel?.data?.get(0)?.bind_effects = effectList
        if (super.data.isNotEmpty()) {
          super.data[0].bind_effects = effectList
        }
      }
      return effectList as List<Effect>
    }

  open val type: String?
    get() = kFavoriteModel?.data?.get(0)?.type ?: super.data[0].type

  open val urlPrefix: List<String>?
    get() {
      return kFavoriteModel?.data?.get(0)?.url_prefix ?: super.data[0].url_prefix
    }

  open class DataTemplate(@Transient open val kData: FetchFavoriteListResponse.Data? = null) : FetchFavoriteListResponse.Data()

}
