/*
 * Enumerates six resource categories, from MAIN through DIRECT, carrying no other behavior.
 */
package com.ss.android.ugc.nimbleworker;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum ResourceType {
    MAIN, MIXED, MIXED_SERIAL, IO, IO_SERIAL, DIRECT;
    public static ChangeQuickRedirect changeQuickRedirect;

}
