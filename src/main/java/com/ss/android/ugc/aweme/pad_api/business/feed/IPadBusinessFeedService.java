/*
 * Declares pad feed hooks that adjust a label view, resolve landscape state, lay out a detail
 * panel for a configuration, and run video-position updates, returning whether they applied.
 */
package com.ss.android.ugc.aweme.pad_api.business.feed;

import android.content.res.Configuration;
import android.view.View;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Metadata
public interface IPadBusinessFeedService {
    void adjustLabelViewParams(View labelView, Function0<Unit> onAdjusted);

    Boolean judgeIsLandScape(Boolean isLandScape);

    void setDetailFragmentPanelLayout(View view, Configuration configuration);

    boolean updateVideoViewPosition(Function0<Unit> updateAction);
}
