/*
 * Worker interface generic in R, declaring a nested three-outcome result enum.
 */
package com.ss.android.ugc.nimbleworker;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public interface Worker<R> {

    enum ResultState {
        SUCCESS,
        FAILED,
        RETRY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
