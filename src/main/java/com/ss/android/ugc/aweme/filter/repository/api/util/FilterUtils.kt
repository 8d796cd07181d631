/*
 * Holds file-level filter defaults and builds the plain "normal" filter; Java callers reach these
 * top-level members through the FilterUtils class.
 */
@file:JvmName("FilterUtils")

package com.ss.android.ugc.aweme.filter.repository.api.util

import com.ss.android.ugc.aweme.filter.FilterBean
import com.ss.android.ugc.aweme.filter.repository.api.FilterData

private val emptyFilterData = FilterData(emptyList(), emptyList())

/**
 * Built on first access only; that one instance is reused afterwards.
 */
private val normalFilter by lazy { createNormalFilter() }

/**
 * Created eagerly when this file's class is first loaded.
 */
private val defaultCategory = com.ss.android.ugc.tools.effectplatform.api.category.EffectCategoryFactory.createCategory()

// The "normal" filter: no filter folder and an empty display name.
fun createNormalFilter(): FilterBean = FilterBean().apply {
    filterFolder = ""
    enName = "normal"
    name = ""
}
