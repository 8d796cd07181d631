/*
 * Adapts a platform channel response to the legacy model types by subclassing it and optionally
 * wrapping a second instance. Each property reads from the wrapped response when one was passed
 * in, and otherwise from the inherited fields. The list getters convert platform items to legacy
 * objects on first read and store the converted list back in both places. Setters write to the
 * backing field, the wrapped response and the inherited field together, so the two copies stay in
 * step.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.android.ugc.effectmanager.effect.model.EffectCategoryResponse
import com.ss.android.ugc.effectmanager.effect.model.EffectPanelModel
import com.ss.ugc.effectplatform.model.EffectChannelResponse

/**
 * Wraps a platform channel response and exposes its data as legacy model types.
 */
open class EffectChannelResponseTemplate(@Transient val kChannelResponse: EffectChannelResponse? = null) :
    EffectChannelResponse() {

    /**
     * The getter checks only the first element to decide whether the list is already legacy. If
     * that element is an Effect, the whole list is cast as is; otherwise every item is wrapped
     * with Effect(it). For example, three platform items on the first read become three Effect
     * objects, and the second read returns those same objects through the cast.
     */
    open var allCategoryEffects: List<Effect> = ArrayList()
        get() {
            val list = kChannelResponse?.all_category_effects ?: super.all_category_effects
            return if (list.isNotEmpty()) {
                if (list[0] is Effect) {
                    list as List<Effect>
                } else {
                    val sysList = list.map {
                        Effect(it)
                    }
                    // Writing the converted list to both sources means later reads see Effect
                    // items and skip the remapping.
                    kChannelResponse?.all_category_effects = sysList
                    super.all_category_effects = sysList
                    sysList
                }
            } else {
                // An empty source yields a new empty list that is never stored, so each read
                // returns a different instance.
                mutableListOf()
            }
        }
        set(value) {
            field = value
            kChannelResponse?.all_category_effects = value
            super.all_category_effects = value
        }

    open var categoryResponseList: List<EffectCategoryResponse> = ArrayList()
        get() {
            val list = kChannelResponse?.category_responses ?: super.category_responses
            return if (list.isNotEmpty()) {
                if (list[0] is EffectCategoryResponse) {
                    list as List<EffectCategoryResponse>
                } else {
                    val sysList = list.map {
                        EffectCategoryResponse(it)
                    }
                    kChannelResponse?.category_responses = sysList
                    super.category_responses = sysList
                    sysList
                }
            } else {
                mutableListOf()
            }
        }
        set(value) {
            field = value
            kChannelResponse?.category_responses = value
            super.category_responses = value
        }

    open var collections: List<Effect> = ArrayList()
        get() {
            val list = kChannelResponse?.collection_list ?: super.collection_list
            return if (list.isNotEmpty()) {
                if (list[0] is Effect) {
                    list as List<Effect>
                } else {
                    val sysList = list.map {
                        Effect(it)
                    }
                    kChannelResponse?.collection_list = sysList
                    super.collection_list = sysList
                    sysList
                }
            } else {
                mutableListOf()
            }
        }
        set(value) {
            field = value
            kChannelResponse?.collection_list = value
            super.collection_list = value
        }

    open var panelModel: EffectPanelModel = EffectPanelModel()
        get() {
            // Nothing is cached here: each read constructs a new EffectPanelModel from the wrapped
            // or inherited panel model and does not keep it.
            return EffectPanelModel(kChannelResponse?.panel_model ?: super.panel_model)
        }
        set(value) {
            field = value
            kChannelResponse?.panel_model = value
            super.panel_model = value
        }

    open var urlPrefix: List<String> = ArrayList()
        get() {
            return kChannelResponse?.url_prefix ?: super.url_prefix
        }
        set(value) {
            field = value
            kChannelResponse?.url_prefix = value
            super.url_prefix = value
        }

    open var frontEffect: Effect? = null
        get() {
            // Each read constructs a new Effect from the wrapped front effect, or from the
            // inherited one if there is no wrapped response, so the getter never returns the very
            // object given to the setter.
            return Effect(kChannelResponse?.front_effect ?: super.front_effect)
        }
        set(value) {
            field = value
            kChannelResponse?.front_effect = value
            super.front_effect = value
        }

    open var rearEffect: Effect? = null
        get() {
            return Effect(kChannelResponse?.rear_effect ?: super.rear_effect)
        }
        set(value) {
            field = value
            kChannelResponse?.rear_effect = value
            super.rear_effect = value
        }
}
