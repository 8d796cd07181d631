/*
 * Predicate that accepts any FilterBean whose id equals that of the bean given at construction.
 */
package com.ss.android.ugc.aweme.filter.repository.api.util

import com.ss.android.ugc.aweme.filter.FilterBean

class FilterIdMatcher internal constructor(private val filterBean: FilterBean) : (FilterBean) -> Boolean {
    override fun invoke(bean: FilterBean): Boolean {
        return bean.id == filterBean.id
    }
}
