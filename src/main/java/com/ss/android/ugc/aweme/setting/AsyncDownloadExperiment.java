/*
 * Reads the integer group of one A/B experiment a single time, when the class is initialized, and
 * reports the feature as on only for groups 2 and 3.
 */
package com.ss.android.ugc.aweme.setting;

import com.bytedance.ies.abmock.ABManager;
import com.bytedance.ies.abmock.annotations.ABKey;

import kotlin.jvm.JvmStatic;

@ABKey("async_download_resource_in_recorder")
public final class AsyncDownloadExperiment {
    public static final AsyncDownloadExperiment INSTANCE = new AsyncDownloadExperiment();
    /**
     * Cached in a static final field, so later changes to the experiment value are not seen by
     * this class.
     */
    private static final int abGroup = ABManager.getInstance().getIntValue(AsyncDownloadExperiment.class);

    private AsyncDownloadExperiment() {
    }

    @JvmStatic
    public static final boolean isAsyncDownloadEnabled() {
        int i = abGroup;
        return i == 2 || i == 3;
    }
}
