/*
 * A ViewModel holding one lazily created MutableLiveData of Int, which observers sharing this
 * ViewModel can watch.
 */
package com.ss.android.ugc.aweme.publish.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// 存一些和发布有关的event
class PublishViewModel : ViewModel() {
    val refershImage: MutableLiveData<Int> by lazy(LazyThreadSafetyMode.NONE) {
        MutableLiveData()
    }
}
