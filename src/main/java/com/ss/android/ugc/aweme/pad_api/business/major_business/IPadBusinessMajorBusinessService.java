/*
 * Declares one hook that configures a view's bottom sheet behavior given landscape and half-expand
 * flags.
 */
package com.ss.android.ugc.aweme.pad_api.business.major_business;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.Metadata;

@Metadata
public interface IPadBusinessMajorBusinessService {
    void setHalfExpandInLandscape(boolean isLandscape, boolean halfExpand, BottomSheetBehavior<View> behavior);
}
