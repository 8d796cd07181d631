/*
 * Memberless type returned by IPadCustomViewService.getPadDuxPopupBuilder.
 */
package com.ss.android.ugc.aweme.pad_api.common.custom_view.popup;

import kotlin.Metadata;

@Metadata
public interface PadDuxPopupBuilder {
}
