/*
 * Called with the SheetAction that was clicked in a sheet bar.
 */
package com.ss.android.ugc.aweme.sharer.ui.bar;

import com.ss.android.ugc.aweme.sharer.ui.SheetAction;

import kotlin.Metadata;

@Metadata
public interface SheetBarListener {
    void onSheetActionClicked(SheetAction sheetAction);
}
