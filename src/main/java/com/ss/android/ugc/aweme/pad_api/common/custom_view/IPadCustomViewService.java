/*
 * Declares one factory that yields a pad popup builder for an activity.
 */
package com.ss.android.ugc.aweme.pad_api.common.custom_view;

import android.app.Activity;

import com.ss.android.ugc.aweme.pad_api.common.custom_view.popup.PadDuxPopupBuilder;

import kotlin.Metadata;

@Metadata
public interface IPadCustomViewService {
    PadDuxPopupBuilder getPadDuxPopupBuilder(Activity activity);
}
