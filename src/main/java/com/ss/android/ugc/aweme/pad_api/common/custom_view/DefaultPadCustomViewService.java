/*
 * Fallback custom-view service that provides no pad popup builder.
 */
package com.ss.android.ugc.aweme.pad_api.common.custom_view;

import android.app.Activity;

import com.ss.android.ugc.aweme.pad_api.common.custom_view.popup.PadDuxPopupBuilder;

import kotlin.Metadata;

@Metadata
public final class DefaultPadCustomViewService implements IPadCustomViewService {
    @Override // com.ss.android.ugc.aweme.pad_api.common.custom_view.IPadCustomViewService
    public PadDuxPopupBuilder getPadDuxPopupBuilder(Activity activity) {
        // Always null, so callers must check the result before building a popup from it.
        return null;
    }
}
