/*
 * Fallback for the major-business pad hook that never touches the bottom sheet.
 */
package com.ss.android.ugc.aweme.pad_api.business.major_business;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Metadata;

@Metadata
public final class DefaultPadBusinessMajorBusinessService implements IPadBusinessMajorBusinessService {
    /**
     * Empty body: the behavior keeps its current state whatever the landscape and half-expand
     * flags say.
     */
    @Override // com.ss.android.ugc.aweme.pad_api.business.major_business.IPadBusinessMajorBusinessService
    public void setHalfExpandInLandscape(boolean isLandscape, boolean halfExpand, BottomSheetBehavior<View> behavior) {
    }
}
