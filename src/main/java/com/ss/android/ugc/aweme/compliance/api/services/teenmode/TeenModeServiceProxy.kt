/*
 * Gives callers one fixed entry point to the teen-mode service: a singleton that fetches an
 * ITeenModeService implementation from ServiceManager once and hands every call on to it. Each
 * override passes its arguments through unchanged and returns the delegate's result with no
 * caching, filtering or extra logic. All state, such as teen-mode status, content-filter flags,
 * the time-lock form and registered listeners, therefore lives in the delegate. The only setup
 * callers need is to touch the object, which triggers the lookup; after that every call goes to
 * the same instance.
 */
package com.ss.android.ugc.aweme.compliance.api.services.teenmode

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import com.ss.android.ugc.aweme.StartStopCallback
import com.ss.android.ugc.aweme.base.ui.session.SessionObserver
import com.ss.android.ugc.aweme.compliance.api.markers.TeenModeStatusListener
import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.lego.DialogInflater
import org.json.JSONObject

/**
 * As a Kotlin object it is created lazily on first access, and JVM class initialization runs that
 * creation only once, so concurrent first callers still share one delegate.
 */
object TeenModeServiceProxy : ITeenModeService {
    /**
     * Looked up exactly once, during object initialization, and held in a val that is never
     * refreshed, so this proxy does not see any later change in what ServiceManager would return.
     */
    private val delegate: ITeenModeService = ServiceManager.get().getService(ITeenModeService::class.java)
    override fun getTeenagerSettingsClass(): Class<out Activity>? {
        return delegate.getTeenagerSettingsClass()
    }

    /**
     * The status Int is passed straight through with no range check here, so what each value means
     * is decided by the delegate, and getTeenageModeStatus reads it back from there.
     */
    override fun setTeenModeStatus(status: Int) {
        delegate.setTeenModeStatus(status)
    }

    /**
     * Still forwards fully despite the deprecation, so existing callers keep working; Kotlin flags
     * each use with a warning whose message names isTeenModeON().
     */
    @Deprecated("\u4f7f\u7528 isTeenModeON()")
    override fun isInTeenagerModeNewVersion(): Boolean {
        return delegate.isInTeenagerModeNewVersion()
    }

    override fun shouldShowForceGuardianAuth(): Boolean {
        return delegate.shouldShowForceGuardianAuth()
    }

    override fun showForceGuardianAuth(context: Context) {
        delegate.showForceGuardianAuth(context)
    }

    override fun handleDeepLinkForResult(uri: Uri, needAnchor: Boolean): Boolean {
        return delegate.handleDeepLinkForResult(uri, needAnchor)
    }

    override fun showForceTeensModeOpenedDialog(context: Context) {
        return delegate.showForceTeensModeOpenedDialog(context)
    }

    override fun canShowForceTeensModeOpenedDialog(): Boolean {
        return delegate.canShowForceTeensModeOpenedDialog()
    }

    override fun isTeenModeShowNotification(pushMsgOriginData: JSONObject): Boolean {
        return delegate.isTeenModeShowNotification(pushMsgOriginData)
    }

    /**
     * A null str is forwarded as is, and getTimeLockEnterForm() passes on a null form as well.
     */
    override fun setTimeLockEnterForm(str: String?) {
        delegate.setTimeLockEnterForm(str)
    }

    override fun provideTeenModeBackGround(): StartStopCallback {
        return delegate.provideTeenModeBackGround()
    }

    override fun isTeenModeON(): Boolean {
        return delegate.isTeenModeON()
    }

    override fun onAppQuit() {
        delegate.onAppQuit()
    }

    override fun isRuleValid(): Boolean {
        return delegate.isRuleValid()
    }

    override fun isTeenModeQuickSwitchHintShow(needShow: Boolean): Boolean {
        return delegate.isTeenModeQuickSwitchHintShow(needShow)
    }

    override fun switchTeenModeWithQuickSwitch(switchTeenMode: Boolean, activity: Activity) {
        delegate.switchTeenModeWithQuickSwitch(switchTeenMode, activity)
    }

    override fun provideTeenDialogInflate(): DialogInflater? {
        return delegate.provideTeenDialogInflate()
    }

    override fun provideTeenDialogInflateClass(): Class<out DialogInflater>? {
        return delegate.provideTeenDialogInflateClass()
    }

    override fun getTeenModeSettings() {
        delegate.getTeenModeSettings()
    }

    override fun publicProcessTeenageModeOn() {
        delegate.publicProcessTeenageModeOn()
    }

    override fun processComplianceSettings(settings: ComplianceSetting) {
        delegate.processComplianceSettings(settings)
    }

    override fun getTeenageModeStatus(): Int {
        return delegate.getTeenageModeStatus()
    }

    override fun getContentFilterFlag(): Int {
        return delegate.getContentFilterFlag()
    }

    override fun restartApp() {
        delegate.restartApp()
    }

    override fun showGuideVerifyDialog(context: Context) {
        delegate.showGuideVerifyDialog(context)
    }

    override fun getLastContentFilterState(): Boolean {
        return delegate.getLastContentFilterState()
    }

    override fun getContentFilterFlagText(): String? {
        return delegate.getContentFilterFlagText()
    }

    /**
     * The observer may be null and is forwarded as such; the Boolean comes straight from the
     * delegate, and no default is added here.
     */
    override fun showLock(observer: SessionObserver<Boolean>?, from: String): Boolean {
        return delegate.showLock(observer, from)
    }

    override fun removeTeenageModeState() {
        delegate.removeTeenageModeState()
    }

    override fun isEnableShowTeenageTip(win: Int): Boolean {
        return delegate.isEnableShowTeenageTip(win)
    }

    override fun isParentalPlatformContentFilterOn(): Boolean {
        return delegate.isParentalPlatformContentFilterOn()
    }

    /**
     * All three arguments reach the delegate unchanged, so whether the dialog appears and when
     * dismissListener fires are both decided there, not in this proxy.
     */
    override fun tryShowU14Dialog(
        activity: Activity,
        enterFrom: Int,
        dismissListener: DialogInterface.OnDismissListener
    ) {

        delegate.tryShowU14Dialog(activity,enterFrom,dismissListener)
    }

    override fun isSelfContentFilterOn(): Boolean {
        return delegate.isSelfContentFilterOn()
    }

    override fun didUploadAfterGetComplianceSetting() {
        delegate.didUploadAfterGetComplianceSetting()
    }

    override fun getMinorModeType(): Int {
        return delegate.getMinorModeType()
    }

    override fun getPersonalRecommendStatus() {
        delegate.getPersonalRecommendStatus()
    }

    override fun isU14(): Boolean {
        return delegate.isU14()
    }

    override fun shouldShowTeenModeGuideDialog(): Boolean {
        return delegate.shouldShowTeenModeGuideDialog()
    }

    override fun hasShowedTeenModeGuideThisLaunch(): Boolean {
        return delegate.hasShowedTeenModeGuideThisLaunch()
    }

    override fun showTeenModeGuideDialogWithDismissListener(
        context: Context,
        dismissListener: DialogInterface.OnDismissListener
    ): Boolean {
        return delegate.showTeenModeGuideDialogWithDismissListener(context, dismissListener)
    }

    override fun getTimeLockEnterForm(): String? {
        return delegate.getTimeLockEnterForm()
    }

    override fun hasLogTeenLaunch(): Boolean {
        return delegate.hasLogTeenLaunch()
    }

    override fun showTeenModeGuideDialog(context: Context): Boolean {
        return delegate.showTeenModeGuideDialog(context)
    }

    override fun isTimeLockOn(): Boolean {
        return delegate.isTimeLockOn()
    }

    override fun getU14DialogType(): Int {
        return delegate.getU14DialogType()
    }

    /**
     * Handled the same way as isInTeenagerModeNewVersion: it is deprecated yet still forwarded,
     * with a message that points to isTeenModeON().
     */
    @Deprecated("\u4f7f\u7528 isTeenModeON()")
    override fun isContentFilterOn(): Boolean {
        return delegate.isContentFilterOn()
    }

    override fun getMinorModeTypeStr(): String {
        return delegate.getMinorModeTypeStr()
    }

    /**
     * The proxy stores nothing itself, so getNeedOpenTeenMode sees a value set here only because
     * both calls go to the same delegate.
     */
    override fun setNeedOpenTeenMode(needOpenTeenMode: Boolean) {
        delegate.setNeedOpenTeenMode(needOpenTeenMode)
    }

    override fun getNeedOpenTeenMode(): Boolean {
        return delegate.getNeedOpenTeenMode()
    }

    /**
     * Returned exactly as the delegate gives it; the proxy caches nothing, so each call asks the
     * delegate again.
     */
    override fun getServerTime(): Long {
        return delegate.getServerTime()
    }

    override fun openU14Appeal(activity: Activity) {
        delegate.openU14Appeal(activity)
    }

    override fun isTeenModeQuickSwitchEnable(): Boolean {
        return delegate.isTeenModeQuickSwitchEnable()
    }

    /**
     * The proxy keeps no listener list of its own; the listener and the immediate flag are
     * forwarded as they are, so both registration and later removal act on the delegate.
     */
    override fun addTeenModeStatusListener(statusListener: TeenModeStatusListener, immediate: Boolean) {
        delegate.addTeenModeStatusListener(statusListener, immediate)
    }

    override fun removeTeenModeStatusListener(statusListener: TeenModeStatusListener) {
        delegate.removeTeenModeStatusListener(statusListener)
    }
}
