/*
 * Keeps a player's integer state and its progress, duration and position as Long LiveData values,
 * all private to this view model.
 */
package com.ss.android.ugc.aweme.ad.base.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.kiwi.viewmodel.QArchLiveData
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel

class AdCommonPlayerVM : QViewModel() {
    private val stateLiveData = QArchLiveData<Int>()

    private val progressLiveData: MutableLiveData<Long> = MutableLiveData<Long>()
    private val durationLiveData: MutableLiveData<Long> = QArchLiveData()
    private val positionLiveData = QArchLiveData<Long>()

    companion object
}
