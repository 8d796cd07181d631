/*
 * Declares the playback-speed contract for feed videos. Callers identify a context by activity
 * plus aid, enter method and enter from strings.
 */
package com.ss.android.ugc.aweme.feed.service;

import android.app.Activity;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public interface IVideoSpeedService {
    /**
     * The getVideoSpeed, isAllowInheritScene, setActionsViewModelValue and setVideoSpeed methods
     * share this same four-part key. resetVideoSpeed is keyed by activity alone, and
     * isAllowSetSpeed is keyed by the Aweme itself.
     */
    float getVideoSpeed(Activity activity, String aid, String enterMethod, String enterFrom);

    boolean isAllowInheritScene(Activity activity, String aid, String enterMethod, String enterFrom);

    boolean isAllowSetSpeed(Aweme aweme);

    void resetVideoSpeed(Activity activity, float speed);

    void setActionsViewModelValue(Activity activity, String aid, String enterMethod, String enterFrom);

    void setSpeedHelperVmLegaValue(boolean isPlaying, boolean needResetSpeed);

    void setVideoSpeed(Activity activity, String aid, String enterMethod, String enterFrom, float playSpeed);
}
