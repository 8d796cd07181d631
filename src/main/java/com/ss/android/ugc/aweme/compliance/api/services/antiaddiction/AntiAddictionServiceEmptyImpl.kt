/*
 * Implements IAntiAddictionService with behaviour that does nothing: each query returns a fixed
 * neutral value such as an empty string, 0, false, null, an empty map, an empty LiveData or a zero
 * range, and each command leaves no state behind. Some methods first call PatchProxy.proxy with
 * their arguments, this instance and changeQuickRedirect, returning or ignoring its result when
 * isSupported is true. The rest, like getAntiAddictInformation and consumeRelieveAweme, have no
 * such check and always return their constant. No fields are kept, so calls can come in any order.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction

import android.content.Context
import androidx.core.util.Predicate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.ies.web.jsbridge.IJavaMethod
import com.ss.android.ugc.aweme.StartStopCallback
import com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder.RemindEvent
import com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder.ReminderUXStyle
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy
import com.ss.android.ugc.aweme.profile.model.User
import kotlin.ranges.LongRange

class AntiAddictionServiceEmptyImpl : IAntiAddictionService {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    /**
     * There is no PatchProxy check here, so the empty string cannot be replaced through the proxy.
     */
    override fun getAntiAddictInformation(): String {
        return ""
    }


    /**
     * LongRange(0L, 0L) is not empty: it holds exactly the value 0, so any positive timestamp
     * tested with contains falls outside it.
     */
    override fun getTodayRange(): LongRange {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27102)
        return if (proxy.isSupported) {
            proxy.result as LongRange
        } else LongRange(0L, 0L)
    }

    override fun markDisplayRelieveAweme(aweme: Aweme) {
        // Both branches end with no effect, because a supported proxy returns early and otherwise
        // the body is empty. The other Unit methods with a proxy check follow the same shape.
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(aweme), this, changeQuickRedirect, false, 27101)
        if (proxy.isSupported) {
            return
        }

    }

    override fun consumeRelieveAweme(): Int {
        return 0
    }

    override fun remindEvent(): LiveData<RemindEvent> {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27098)
        // Each call builds a fresh MutableLiveData that is never given a value, so observers of it
        // receive no RemindEvent.
        return if (proxy.isSupported) {
            proxy.result as LiveData<RemindEvent>
        } else MutableLiveData()
    }

    override fun getReminderUXStyle(event: RemindEvent): ReminderUXStyle? {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 27100)
        // Returning null means no reminder style is chosen for any event unless the proxy supplies
        // one.
        return if (proxy.isSupported) {
            proxy.result as ReminderUXStyle?
        } else null

    }

    override fun markRemindEventShown(event: RemindEvent, style: ReminderUXStyle?) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(event, style), this, changeQuickRedirect, false, 27105)
        if (proxy.isSupported) {
            return
        }

    }

    override fun updateUserSetting(user: User, sleepBeginTime: Int, sleepEndTime: Int, relaxTime: Int) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(user, sleepBeginTime, sleepEndTime, relaxTime), this, changeQuickRedirect, false, 27099)
        if (proxy.isSupported) {
            return
        }

    }

    override fun initData(settings: IESSettingsProxy) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(settings), this, changeQuickRedirect, false, 27104)
        if (proxy.isSupported) {
            return
        }

    }

    override fun shouldShowTimeManagementYellowPoint(): Boolean {
        return false
    }

    override fun isEnableFeedNoticeStyle(): Boolean {
        return false
    }

    /**
     * Null is returned rather than a predicate, so callers get no filter object at all.
     */
    override fun provideAwemeFilter(): Predicate<Aweme>? {
        return null
    }

    /**
     * currentTime is ignored, and the limit is always 0.
     */
    override fun getCurrentLimitTime(currentTime: Long): Long {
        return 0
    }

    override fun launchManageTimePage(context: Context, enterFrom: String) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(context, enterFrom), this, changeQuickRedirect, false, 27094)
        if (proxy.isSupported) {
            return
        }

    }

    override fun provideContinuousTimeCalculator(): StartStopCallback {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27096)
        // Without a proxy result, each call returns a new EmptyContinuousTimeCalculator whose
        // onStart and onStop do nothing.
        return if (proxy.isSupported) {
            proxy.result as StartStopCallback
        } else EmptyContinuousTimeCalculator()
    }

    override fun launchDebugPage(context: Context) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 27106)
        if (proxy.isSupported) {
            return
        }

    }

    override fun getJsMethodHander(): Map<String, IJavaMethod> {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27103)
        // An empty map offers no JavaScript bridge handlers by name.
        return if (proxy.isSupported) {
            proxy.result as Map<String, IJavaMethod>
        } else emptyMap()
    }

    override fun setTestRemindEvent(itemId: Int) {
    }

    override fun setUserSleepRange(intId: Int, successText: String, context: Context?) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(intId, successText, context), this, changeQuickRedirect, false, 27093)
        if (proxy.isSupported) {
            return
        }

    }

    override fun sendRelieveMob(aweme: Aweme) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(aweme), this, changeQuickRedirect, false, 27092)
        if (proxy.isSupported) {
            return
        }

    }

    override fun setUserRelaxInterval(intId: Int, successText: String, context: Context?) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(intId, successText, context), this, changeQuickRedirect, false, 27095)
        if (proxy.isSupported) {
            return
        }

    }

    /**
     * The show notification is routed through PatchProxy, whereas
     * notifyAntiAddictionInAppPushClick below has no proxy check.
     */
    override fun notifyAntiAddictionInAppPushShow(eventId: String?, toastType: String) {
        val proxy = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(eventId, toastType), this, changeQuickRedirect, false, 27097)
        if (proxy.isSupported) {
            return
        }

    }

    override fun notifyAntiAddictionInAppPushClick(eventId: String?) {
    }

    /**
     * This is always empty, and resetConsumeAddictionHint keeps no state, so consuming and
     * resetting the hint in any order gives the same result.
     */
    override fun consumeAddictionHint(): String {
        return ""
    }

    override fun sendHintMob() {
    }

    override fun resetConsumeAddictionHint() {
    }

    override fun isShowingAntiAddictionRemind(): Boolean {
        return false
    }

    override fun isShowingTimeLock(): Boolean {
        return false
    }

    /**
     * Pausing and resuming usage statistics are both empty, so unbalanced calls have no effect.
     */
    override fun pauseUsageStatistic() {
    }

    override fun resumeUsageStatistic() {
    }

    override fun isAntiAddictionNoticeExperimentOn(): Boolean {
        return false
    }

    override fun isMoveTimeLockExperimentOn(): Boolean {
        return false
    }

    /**
     * Serves as the fallback returned by provideContinuousTimeCalculator; neither callback has a
     * proxy check or any effect.
     */
    class EmptyContinuousTimeCalculator : StartStopCallback {
        override fun onStop() {
        }

        override fun onStart() {
        }
    }
}
