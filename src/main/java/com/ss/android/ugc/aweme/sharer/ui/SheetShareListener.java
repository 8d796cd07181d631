/*
 * Receives each share choice: the chosen ShareIconBinder, a selected flag, the SharePackage and
 * the Context.
 */
package com.ss.android.ugc.aweme.sharer.ui;

import android.content.Context;

import com.ss.android.ugc.aweme.sharer.ShareIconBinder;

import kotlin.Metadata;

@Metadata
public interface SheetShareListener {
    void onShare(ShareIconBinder shareIconBinder, boolean selected, SharePackage sharePackage, Context context);
}
