/*
 * Declares the calls other code uses to reach the anti-addiction feature: boolean state queries,
 * page launches that need a Context, setting updates, usage pause and resume, and event reporting.
 * Reminders reach callers as RemindEvent values through a LiveData stream. A RemindEvent can be
 * mapped to a ReminderUXStyle, and both values can then be passed to markRemindEventShown. The
 * interface holds no state and fixes no order of calls.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction;

import android.content.Context;

import androidx.core.util.Predicate;
import androidx.lifecycle.LiveData;

import com.bytedance.ies.web.jsbridge.IJavaMethod;
import com.ss.android.ugc.aweme.StartStopCallback;
import com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder.RemindEvent;
import com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder.ReminderUXStyle;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy;
import com.ss.android.ugc.aweme.profile.model.User;

import java.util.Map;

import kotlin.Metadata;
import kotlin.ranges.LongRange;

@Metadata
public interface IAntiAddictionService {
    String consumeAddictionHint();

    int consumeRelieveAweme();

    String getAntiAddictInformation();

    long getCurrentLimitTime(long time);

    Map<String, IJavaMethod> getJsMethodHander();

    /**
     * Takes and returns the same types that markRemindEventShown accepts, so the style returned
     * here can be passed straight back with its event.
     */
    ReminderUXStyle getReminderUXStyle(RemindEvent remindEvent);

    /**
     * A Kotlin LongRange includes both of its end points, so a caller's check against it is
     * inclusive at both ends.
     */
    LongRange getTodayRange();

    void initData(IESSettingsProxy settingsProxy);

    boolean isAntiAddictionNoticeExperimentOn();

    boolean isEnableFeedNoticeStyle();

    boolean isMoveTimeLockExperimentOn();

    boolean isShowingAntiAddictionRemind();

    boolean isShowingTimeLock();

    void launchDebugPage(Context context);

    void launchManageTimePage(Context context, String source);

    void markDisplayRelieveAweme(Aweme aweme);

    void markRemindEventShown(RemindEvent remindEvent, ReminderUXStyle reminderUXStyle);

    void notifyAntiAddictionInAppPushClick(String type);

    void notifyAntiAddictionInAppPushShow(String type, String message);

    void pauseUsageStatistic();

    /**
     * The androidx Predicate's test method returns a boolean for each Aweme it is given.
     */
    Predicate<Aweme> provideAwemeFilter();

    StartStopCallback provideContinuousTimeCalculator();

    /**
     * Observers registered through the androidx LiveData API get values on the main thread, and
     * only while their lifecycle owner is active.
     */
    LiveData<RemindEvent> remindEvent();

    void resetConsumeAddictionHint();

    void resumeUsageStatistic();

    void sendHintMob();

    void sendRelieveMob(Aweme aweme);

    void setTestRemindEvent(int eventType);

    void setUserRelaxInterval(int interval, String source, Context context);

    void setUserSleepRange(int range, String source, Context context);

    boolean shouldShowTimeManagementYellowPoint();

    void updateUserSetting(User user, int firstSetting, int secondSetting, int thirdSetting);
}
