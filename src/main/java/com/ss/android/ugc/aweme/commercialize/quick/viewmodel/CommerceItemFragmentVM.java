/*
 * View model with two private, non-final QArchLiveData fields, one typed Boolean and one typed
 * Object, and no methods.
 */
package com.ss.android.ugc.aweme.commercialize.quick.viewmodel;

import com.ss.android.ugc.aweme.kiwi.viewmodel.QArchLiveData;
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel;

import kotlin.Metadata;

@Metadata
public class CommerceItemFragmentVM extends QViewModel {
    private QArchLiveData<Boolean> booleanLiveData = new QArchLiveData<>();
    private QArchLiveData<Object> objectLiveData = new QArchLiveData<>();
}
