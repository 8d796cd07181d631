/*
 * Adapts a platform effect list response to legacy Effect lists, optionally around a wrapped
 * instance that takes priority over the inherited fields when reading. The bind, collection and
 * effect list getters convert platform items to Effect on first read. They write the converted
 * list back to both the wrapped and inherited fields, so repeated reads cast instead of remapping.
 * Setters push each value to both places.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.effectplatform.model.net.EffectListResponse

/**
 * Wraps a platform effect list response and exposes its data as legacy model types.
 */
open class EffectListResponseTemplate(@Transient val kEffectList: EffectListResponse? = null) :
    EffectListResponse() {

    open var bindEffects: List<Effect> = ArrayList()
        get() {
            val list = kEffectList?.bind_effects ?: super.bind_effects
            return if (list.isNotEmpty()) {
                if (list[0] is Effect) {
                    list as List<Effect>
                } else {
                    val sysList = list.map {
                        Effect(it)
                    }
                    kEffectList?.bind_effects = sysList
                    super.bind_effects = sysList
                    sysList
                }
            } else {
                mutableListOf()
            }
        }
        set(value) {
            field = value
            kEffectList?.bind_effects = value
            super.bind_effects = value
        }

    /**
     * url_prefix needs no conversion, so the getter returns the source list directly.
     */
    open var urlPrefix: List<String> = ArrayList()
        get() {
            return kEffectList?.url_prefix ?: super.url_prefix
        }
        set(value) {
            field = value
            kEffectList?.url_prefix = value
            super.url_prefix = value
        }

    /**
     * This property has no backing field: the setter writes only to the wrapped and inherited
     * collection lists, and the getter derives everything from them.
     */
    open var collection: List<Effect>
        get() {
            val list = kEffectList?.collection_list ?: super.collection_list
            return if (list.isNotEmpty()) {
                if (list[0] is Effect) {
                    list as List<Effect>
                } else {
                    val sysList = list.map {
                        Effect(it)
                    }
                    kEffectList?.collection_list = sysList
                    super.collection_list = sysList
                    sysList
                }
            } else {
                mutableListOf()
            }
        }
        set(value) {
            kEffectList?.collection_list = value
            super.collection_list = value
        }

    /**
     * This property is backed by effect_list. As with the other lists, an empty source returns a
     * fresh empty list that is not stored, and a non-empty one is judged by its first element
     * only.
     */
    open var data: List<Effect>
        get() {
            val list = kEffectList?.effect_list ?: super.effect_list
            return if (list.isNotEmpty()) {
                if (list[0] is Effect) {
                    list as List<Effect>
                } else {
                    val sysList = list.map {
                        Effect(it)
                    }
                    kEffectList?.effect_list = sysList
                    super.effect_list = sysList
                    sysList
                }
            } else {
                mutableListOf()
            }
        }
        set(value) {
            kEffectList?.effect_list = value
            super.effect_list = value
        }
}
