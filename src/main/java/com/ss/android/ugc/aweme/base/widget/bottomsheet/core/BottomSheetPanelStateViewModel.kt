/*
 * Holds the most recent pairing of a panel with its state in LiveData, so observers of the
 * activity-scoped store learn which panel changed and how.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.base.widget.bottomsheet.BottomSheetPanel

internal class BottomSheetPanelStateViewModel : ViewModel(), BottomSheetPanelStateStore {

    private val mutableStateLiveData = MutableLiveData<Pair<BottomSheetPanel, BottomSheetPanelState>>()
    private val stateLiveData: LiveData<Pair<BottomSheetPanel, BottomSheetPanelState>> = mutableStateLiveData

    fun setPanelState(
        panel: BottomSheetPanel,
        newState: BottomSheetPanelState
    ) {

        // postValue hands the value to the main thread, so several calls made before it runs leave
        // only the last pair.
        mutableStateLiveData.postValue(panel to newState)
    }

}
