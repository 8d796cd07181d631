/*
 * Fallback legacy pad service whose every method is empty: launch intents, bottom sheet dialog
 * lifecycle hooks and dialog re-show with new dimensions are all ignored, so calling any of them
 * has no effect.
 */
package com.ss.android.ugc.aweme.pad_api.legacy;

import android.content.Context;
import android.content.Intent;

import kotlin.Metadata;

@Metadata
public final class DefaultPadBusinessLegacyService implements IPadBusinessLegacyService {
    @Override // com.ss.android.ugc.aweme.pad_api.legacy.IPadBusinessLegacyService
    public void tryFixLaunchPadActivity(Context context, Intent intent) {
    }

    /**
     * The dialog is typed as Object, so the hooks accept any dialog instance without tying this
     * API to one dialog class.
     */
    @Override // com.ss.android.ugc.aweme.pad_api.legacy.IPadBusinessLegacyService
    public void lancetBottomSheetDialogShow(Object dialog) {
    }

    @Override // com.ss.android.ugc.aweme.pad_api.legacy.IPadBusinessLegacyService
    public void lancetBottomSheetDialogOnStart(Object dialog) {
    }

    @Override // com.ss.android.ugc.aweme.pad_api.legacy.IPadBusinessLegacyService
    public void lancetBottomSheetDialogDismiss(Object dialog) {
    }

    /**
     * Ignores the given width and height; no dialog is shown again.
     */
    @Override // com.ss.android.ugc.aweme.pad_api.legacy.IPadBusinessLegacyService
    public void reshowDialog(int width, int height) {
    }
}
