/*
 * An open view-holder view model that creates four private Boolean live-data fields for loading,
 * error, visible and clicked state; nothing here reads or writes them, and subclasses cannot reach
 * them.
 */
package com.ss.android.ugc.aweme.ad.base.viewmodel;

import com.ss.android.ugc.aweme.kiwi.viewmodel.QArchLiveData;
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel;

import kotlin.Metadata;

@Metadata
public class AdCommonViewHolderVM extends QViewModel {
    private final QArchLiveData<Boolean> holderLoading = new QArchLiveData<>();
    private final QArchLiveData<Boolean> holderError = new QArchLiveData<>();
    private final QArchLiveData<Boolean> holderVisible = new QArchLiveData<>();
    private final QArchLiveData<Boolean> holderClicked = new QArchLiveData<>();
}
