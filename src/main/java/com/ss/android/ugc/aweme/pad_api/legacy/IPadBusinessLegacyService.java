/*
 * Declares legacy pad hooks for bottom sheet dialog show, start and dismiss, re-showing a dialog
 * at a size, and adjusting a pad activity launch intent.
 */
package com.ss.android.ugc.aweme.pad_api.legacy;

import android.content.Context;
import android.content.Intent;

import kotlin.Metadata;

@Metadata
public interface IPadBusinessLegacyService {
    void lancetBottomSheetDialogDismiss(Object dialog);

    void lancetBottomSheetDialogOnStart(Object dialog);

    void lancetBottomSheetDialogShow(Object dialog);

    void reshowDialog(int width, int height);

    void tryFixLaunchPadActivity(Context context, Intent intent);
}
