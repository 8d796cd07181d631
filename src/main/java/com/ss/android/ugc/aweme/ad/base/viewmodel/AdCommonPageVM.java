/*
 * Page view model holding two private Boolean live-data fields, pageLoading and pageError, which
 * are created at construction and never exposed or set here.
 */
package com.ss.android.ugc.aweme.ad.base.viewmodel;

import com.ss.android.ugc.aweme.kiwi.viewmodel.QArchLiveData;
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel;

import kotlin.Metadata;

@Metadata
public final class AdCommonPageVM extends QViewModel {
    private final QArchLiveData<Boolean> pageLoading = new QArchLiveData<>();
    private final QArchLiveData<Boolean> pageError = new QArchLiveData<>();
}
