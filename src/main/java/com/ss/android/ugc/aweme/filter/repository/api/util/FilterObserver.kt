package com.ss.android.ugc.aweme.filter.repository.api.util

import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.filter.FilterBean

class FilterObserver(
    private val callback: (FilterBean?) -> Unit,
    private val resId: String?,
    private val id: String?
) : Observer<List<FilterBean>> {
    override fun onChanged(t: List<FilterBean>) {
        select(t)
    }

    // Passes on the first filter whose resource id matches, or whose id equals the numeric id.
    private fun select(list: List<FilterBean>) {
        // A non-numeric or null id gives null, so only the resource id can match.
        val matchId = id?.toIntOrNull()
        // The callback gets null when nothing matches, including for an empty list.
        callback.invoke(list.firstOrNull { it.resId == resId || (matchId != null && it.id == matchId) })
    }
}
