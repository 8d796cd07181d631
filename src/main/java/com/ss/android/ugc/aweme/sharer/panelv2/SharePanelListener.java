/*
 * Callback contract for a share panel: a call for each channel selection carrying the selected
 * flag, plus calls when the panel is shown and dismissed, each with the SharePackage and Context.
 */
package com.ss.android.ugc.aweme.sharer.panelv2;

import android.content.Context;

import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel;
import com.ss.android.ugc.aweme.sharer.ui.SharePackage;

import kotlin.Metadata;

@Metadata
public interface SharePanelListener {
    void onChannelSelected(DefaultChannel defaultChannel, boolean selected, SharePackage sharePackage, Context context);

    void onPanelDismissed(SharePackage sharePackage, Context context);

    void onPanelShown(SharePackage sharePackage, Context context);
}
