/*
 * Pairs a flat filter list with category responses, each holding its own filters.
 */
package com.ss.android.ugc.aweme.filter.repository.api

import com.ss.android.ugc.effectmanager.effect.model.EffectCategoryResponse

data class FilterData(
    private val filters: List<Any>,
    private val filterTable: List<Pair<EffectCategoryResponse, List<Any>>>
)
