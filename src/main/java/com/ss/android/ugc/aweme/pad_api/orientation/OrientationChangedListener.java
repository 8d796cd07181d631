/*
 * Memberless listener type accepted by IPadCommonService registration methods.
 */
package com.ss.android.ugc.aweme.pad_api.orientation;

import kotlin.Metadata;

@Metadata
public interface OrientationChangedListener {
}
