/*
 * A SheetAction that is also told which View it was attached to.
 */
package com.ss.android.ugc.aweme.sharer.ui;

import android.view.View;

import kotlin.Metadata;

@Metadata
public interface SheetActionView extends SheetAction {
    void onViewAttached(View view);
}
