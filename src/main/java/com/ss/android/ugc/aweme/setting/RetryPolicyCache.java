/*
 * Holds one shared instance with a small int-keyed sparse array of retry policy items, plus a
 * shared retry interval.
 */
package com.ss.android.ugc.aweme.setting;

import android.util.SparseArray;

import com.ss.android.ugc.aweme.setting.model.RetryPolicyItem;

public class RetryPolicyCache {
    /**
     * Three hours in milliseconds (10,800,000); not final, so other code can change it.
     */
    public static int retryIntervalMillis = 3 * 60 * 60 * 1000;
    private static RetryPolicyCache instance = new RetryPolicyCache();
    private SparseArray<RetryPolicyItem> policies = new SparseArray<>(4);

    public interface RetryPolicyListener {
    }

    private RetryPolicyCache() {
    }
}
