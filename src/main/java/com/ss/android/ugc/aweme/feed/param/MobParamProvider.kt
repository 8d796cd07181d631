/*
 * A ViewModel that keeps a private, initially empty map from string keys to string values.
 */
package com.ss.android.ugc.aweme.feed.param

import androidx.lifecycle.ViewModel

class MobParamProvider : ViewModel() {
    private var params = hashMapOf<String, String>()

    companion object
}
