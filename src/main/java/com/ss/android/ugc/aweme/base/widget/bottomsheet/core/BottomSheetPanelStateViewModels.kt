/*
 * Returns the panel state view model from the activity's ViewModelStore, so every panel in one
 * activity shares the same instance.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

internal fun getPanelStateStore(
    storeOwner: AppCompatActivity
): BottomSheetPanelStateStore {
    // NewInstanceFactory needs the no-argument constructor; later calls return the stored
    // instance.
    val store = ViewModelProvider(storeOwner.viewModelStore, ViewModelProvider.NewInstanceFactory())
        .get(BottomSheetPanelStateViewModel::class.java)

    return store
}
