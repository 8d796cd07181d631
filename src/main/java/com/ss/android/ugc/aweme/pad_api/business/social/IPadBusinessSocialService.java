/*
 * Declares pad social hooks: disabling rotation on an enterprise tab by visibility, mapping a
 * nearby city name, and a pad screen width with a fallback.
 */
package com.ss.android.ugc.aweme.pad_api.business.social;

import android.app.Activity;
import android.content.Context;

import kotlin.Metadata;

@Metadata
public interface IPadBusinessSocialService {
    void disableRotateInEnterpriseTab(Activity activity, boolean isEnterpriseTab, boolean isVisible);

    String getNearByCityName(String cityName);

    int getScreenWidthInPadMode(int defaultWidth, Context context);
}
