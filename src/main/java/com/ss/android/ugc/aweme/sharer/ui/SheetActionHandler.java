/*
 * Extends SheetShareListener with callbacks for an executed SheetAction and for a SharePackage
 * becoming ready or being cancelled.
 */
package com.ss.android.ugc.aweme.sharer.ui;

import android.content.Context;

import kotlin.Metadata;

@Metadata
public interface SheetActionHandler extends SheetShareListener {
    void onActionExecuted(SheetAction sheetAction, SharePackage sharePackage, Context context);

    void onPackageCancelled(SharePackage sharePackage, Context context);
    void onPackageReady(SharePackage sharePackage, Context context);
}
