package com.ss.android.ugc.aweme.commercialize.quick.viewmodel;

import com.ss.android.ugc.aweme.kiwi.viewmodel.QLiveData;
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel;

import kotlin.Metadata;

/**
 * Non-final, so subclasses can build on these two streams.
 */
@Metadata
public class CommerceItemFragmentVM extends QViewModel {
    private QLiveData<Boolean> booleanLiveData = new QLiveData<>();
    /**
     * Typed as Object, so observers must cast what they receive.
     */
    private QLiveData<Object> objectLiveData = new QLiveData<>();
}
