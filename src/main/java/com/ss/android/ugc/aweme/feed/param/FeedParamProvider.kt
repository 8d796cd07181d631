/*
 * An empty ViewModel whose companion object declares no members, so it holds no state.
 */
package com.ss.android.ugc.aweme.feed.param

import androidx.lifecycle.ViewModel

class FeedParamProvider : ViewModel() {
    companion object
}
