/*
 * Called with each ShareIconBinder as a sheet bar binds that share target.
 */
package com.ss.android.ugc.aweme.sharer.ui.bar;

import com.ss.android.ugc.aweme.sharer.ShareIconBinder;

import kotlin.Metadata;

@Metadata
public interface SheetBarCallback {
    void onShareTargetBound(ShareIconBinder shareIconBinder);
}
