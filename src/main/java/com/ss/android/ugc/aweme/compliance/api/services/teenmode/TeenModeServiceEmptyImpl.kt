package com.ss.android.ugc.aweme.compliance.api.services.teenmode

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.StartStopCallback
import com.ss.android.ugc.aweme.base.ui.session.SessionObserver
import com.ss.android.ugc.aweme.compliance.api.markers.TeenModeStatusListener
import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting
import com.ss.android.ugc.aweme.lego.DialogInflater
import org.json.JSONObject

class TeenModeServiceEmptyImpl : ITeenModeService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Both hooks are empty, so callers get a non-null StartStopCallback they can start and stop
     * with no effect.
     */
    internal class EmptyTeenModeBackground : StartStopCallback {
        override fun onStart() {}
        override fun onStop() {}
    }

    override fun processComplianceSettings(settings: ComplianceSetting) {}
    /**
     * Neither the listener nor the notify flag is kept, so no status is ever pushed to it and the
     * remove call at 42 has nothing to undo.
     */
    override fun addTeenModeStatusListener(
        statusListener: TeenModeStatusListener,
        notify: Boolean
    ) {
    }

    override fun tryShowU14Dialog(
        activity: Activity,
        type: Int,
        dismissListener: DialogInterface.OnDismissListener
    ) {
    }

    override fun onAppQuit() {}
    override fun removeTeenModeStatusListener(statusListener: TeenModeStatusListener) {}
    override fun shouldShowTeenModeGuideDialog(): Boolean {
        return false
    }

    /**
     * Returns false without using the context, and no dialog is built.
     */
    override fun showTeenModeGuideDialog(context: Context): Boolean {
        return false
    }

    override fun showTeenModeGuideDialogWithDismissListener(
        context: Context,
        dismissListener: DialogInterface.OnDismissListener
    ): Boolean {
        return false
    }

    override fun restartApp() {}
    override fun publicProcessTeenageModeOn() {}
    override fun hasShowedTeenModeGuideThisLaunch(): Boolean {
        return false
    }

    override fun canShowForceTeensModeOpenedDialog(): Boolean {
        return false
    }

    override fun showForceTeensModeOpenedDialog(context: Context) {}
    override fun showGuideVerifyDialog(context: Context) {}
    override fun getPersonalRecommendStatus() {}
    /**
     * Each call creates a new empty callback instead of sharing one.
     */
    override fun provideTeenModeBackGround(): StartStopCallback {
        return EmptyTeenModeBackground()
    }

    /**
     * Callers of this method and of provideTeenDialogInflateClass must handle a null result.
     */
    override fun provideTeenDialogInflate(): DialogInflater? {
        return null
    }

    override fun setTimeLockEnterForm(timeLockEnterForm: String?) {}
    override fun provideTeenDialogInflateClass(): Class<out DialogInflater>? {
        return null
    }

    override fun isRuleValid(): Boolean {
        return false
    }

    override fun hasLogTeenLaunch(): Boolean {
        return false
    }

    override fun getTeenModeSettings() {}
    override fun isTeenModeON(): Boolean {
        return false
    }

    override fun setTeenModeStatus(status: Int) {}
    override fun didUploadAfterGetComplianceSetting() {}
    override fun getNeedOpenTeenMode(): Boolean {
        return false
    }

    override fun setNeedOpenTeenMode(needOpen: Boolean) {}
    override fun shouldShowForceGuardianAuth(): Boolean {
        return false
    }

    override fun showForceGuardianAuth(context: Context) {}
    override fun isInTeenagerModeNewVersion(): Boolean {
        return false
    }

    override fun removeTeenageModeState() {}
    override fun isSelfContentFilterOn(): Boolean {
        return false
    }

    override fun isTimeLockOn(): Boolean {
        return false
    }

    /**
     * The value passed to setTimeLockEnterForm is discarded, so this returns null even after a
     * set.
     */
    override fun getTimeLockEnterForm(): String? {
        return null
    }

    override fun isU14(): Boolean {
        return false
    }

    override fun isParentalPlatformContentFilterOn(): Boolean {
        return false
    }

    /**
     * This and getMinorModeType both return -1, which pairs with "unknown" from
     * getMinorModeTypeStr.
     */
    override fun getU14DialogType(): Int {
        return -1
    }

    override fun getMinorModeType(): Int {
        return -1
    }

    override fun getMinorModeTypeStr(): String {
        return "unknown"
    }

    override fun getTeenagerSettingsClass(): Class<out Activity?>? {
        return null
    }

    override fun isContentFilterOn(): Boolean {
        return false

    }

    override fun getServerTime(): Long {
        return 0
    }

    override fun isEnableShowTeenageTip(showTime: Int): Boolean {
        return false
    }

    /**
     * This is the only Boolean query here that returns true, and it never reads the push data.
     */
    override fun isTeenModeShowNotification(pushMsgOriginData: JSONObject): Boolean {
        return true
    }

    override fun openU14Appeal(activity: Activity) {

    }

    override fun getContentFilterFlagText(): String? {
        return null
    }

    override fun getContentFilterFlag(): Int {
        return 0
    }

    /**
     * The uri is not handled and no dialog is shown, whatever showDialog is.
     */
    override fun handleDeepLinkForResult(uri: Uri, showDialog: Boolean): Boolean {
        return false
    }

    override fun getLastContentFilterState(): Boolean {
        return false
    }

    /**
     * Returns 0 even after setTeenModeStatus, because that setter stores nothing.
     */
    override fun getTeenageModeStatus(): Int {
        return 0
    }

    override fun isTeenModeQuickSwitchEnable(): Boolean {
        return false
    }

    override fun isTeenModeQuickSwitchHintShow(uploadHintShowEnabled: Boolean): Boolean {
        return false
    }

    override fun switchTeenModeWithQuickSwitch(enable: Boolean, activity: Activity) {

    }

    /**
     * The observer is never called, and the method returns false for any value of from.
     */
    override fun showLock(observer: SessionObserver<Boolean>?, from: String): Boolean {
        return false
    }
}
