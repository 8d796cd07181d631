/*
 * View model holding four Boolean live-data fields, one QArchLiveData and three MutableLiveData.
 * All are private and final, and the class declares no methods, so it exposes none of them itself.
 */
package com.ss.android.ugc.aweme.commercialize.quick.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.ugc.aweme.kiwi.viewmodel.QArchLiveData;
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel;

import kotlin.Metadata;

@Metadata
public final class AdFeedCommonVM extends QViewModel {
    private final QArchLiveData<Boolean> archBooleanLiveData = new QArchLiveData<>();
    private final MutableLiveData<Boolean> isVisibleLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isPlayingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>();
}
