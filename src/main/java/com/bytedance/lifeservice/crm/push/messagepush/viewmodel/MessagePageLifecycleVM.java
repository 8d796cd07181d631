/*
 * ViewModel holding three Boolean ArchLiveData streams for a message page: visibility, refreshing
 * state and data-loaded state. All three are private and are created together with the ViewModel.
 */
package com.bytedance.lifeservice.crm.push.messagepush.viewmodel;

import androidx.lifecycle.ViewModel;

import com.bytedance.lifeservice.crm.utils.vm.ArchLiveData;

import kotlin.Metadata;

@Metadata
public final class MessagePageLifecycleVM extends ViewModel {
    private final ArchLiveData<Boolean> pageVisible = new ArchLiveData<>();
    private final ArchLiveData<Boolean> refreshing = new ArchLiveData<>();
    private final ArchLiveData<Boolean> dataLoaded = new ArchLiveData<>();
}
