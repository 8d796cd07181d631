/*
 * Fallback search ad stack service that keeps no state: the getter returns null and push, pop and
 * clear do nothing.
 */
package com.ss.android.ugc.aweme.commercialize.service

import com.ss.android.ugc.aweme.commercialize.model.SearchAdStackInfo

class SearchAdStackDowngradeImplService : ISearchAdStackService {
    override fun getCurrentSearchStackInfo(): SearchAdStackInfo? {
        return null
    }

    override fun pushSearchAdStackInfo(searchAdStackInfo: SearchAdStackInfo) {
        return
    }


    override fun clearCurrentSearchLoadMoreInfo() {
        return
    }

    override fun popSearchAdStackInfo() {
        return
    }


}
