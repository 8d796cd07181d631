/*
 * Implements IComplianceBusinessService with fixed answers and no side effects. Each query returns
 * a constant, each action and listener call does nothing, and the factory methods return new empty
 * objects or null. No state is kept, so calls need no order, and listeners are never stored or
 * notified. Guest mode reads as off and cannot be entered, while personal-recommendation status,
 * its entrances and the main location hint read as on.
 */
package com.ss.android.ugc.aweme.compliance.api.services.businesses

import android.app.Activity
import android.content.Context

import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.bytedance.ies.web.jsbridge.IJavaMethod
import com.ss.android.sdk.webview.DMTJsBridge
import com.ss.android.ugc.aweme.compliance.api.markers.TeenPersonalRecommendStatusListener
import com.ss.android.ugc.aweme.compliance.api.markers.PersonalRecommendStatusListener
import com.ss.android.ugc.aweme.lego.LegoTask

import io.reactivex.Observable

class ComplianceBusinessServiceEmptyImpl : IComplianceBusinessService {

    override fun isGuestMode(): Boolean {
        return false
    }

    override fun getSettingBlackList(): List<String> {
        return emptyList()
    }

    override fun getSettingWhiteList(showType: Int): List<String> {
        return emptyList()
    }

    override fun provideSyncPrivacySettingTask(): LegoTask {
        // A new anonymous LegoTask on each call, built only from the interface's default members,
        // so no privacy setting is synced.
        return object : LegoTask {}
    }

    override fun changePersonalRecommendStatusObservable(isOpen: Boolean): Observable<Boolean> {
        // Emits the requested value once and then completes, so callers see the change as
        // accepted. For example, just(false) emits false. Nothing is stored, so
        // isPersonalRecommendOn still returns true afterwards.
        return Observable.just(isOpen)
    }

    override fun basicFuncMainActivityClassName(): String {
        return ""
    }

    override fun isPersonalRecommendOn(): Boolean {
        return true
    }

    override fun teenNotLoginPersonalRecommendSettingTitle(): String {
        return ""
    }

    override fun isTeenNotLoginPersonalRecommendEntranceEnable(): Boolean {
        return true
    }

    override fun openTeenNotLoginPersonalRecommendSettingUrl(activity: Activity) {
    }

    /**
     * The listener is dropped, not stored, so the matching remove call has nothing to remove and
     * no status change ever reaches it.
     */
    override fun addTeenPersonalRecommendStatusListener(listener: TeenPersonalRecommendStatusListener) {

    }

    override fun removeTeenPersonalRecommendStatusListener(listener: TeenPersonalRecommendStatusListener) {

    }

    override fun enableGuestModeEntry(): Boolean {
        return false
    }

    /**
     * Does nothing, like openGuestMode, so isGuestMode stays false whichever is called.
     */
    override fun exitGuestMode() {

    }

    override fun openGuestMode() {

    }

    override fun enableMainLocationRequestHint(): Boolean {
        return true
    }

    /**
     * Returns a new empty popup on each call, so callers never share an instance.
     */
    override fun createRequestPermissionPopup(activity: Activity): RequestPermissionPopup {
        return EmptyRequestPermissionPopup()
    }

    override fun isTeenVoteProtector(): Boolean {
        return false
    }

    override fun checkTeenPersonalRecommendStatus(needLogin: Boolean) {
    }

    override fun isPersonalRecommendEntranceEnabled(): Boolean {
        return true
    }

    override fun personalRecommendSettingTitle(): String {
        return ""
    }

    /**
     * Listeners for the non-teen status are dropped as well and are never called.
     */
    override fun addPersonalRecommendStatusListener(listener: PersonalRecommendStatusListener) {

    }

    override fun removePersonalRecommendStatusListener(listener: PersonalRecommendStatusListener) {
    }

    override fun postBasicFuncToPrivacySetting(isOn: Boolean) {
    }

    override fun appListPermissionManager(): AppListPermissionManager {
        return EmptyAppListPermissionManager()
    }

    override fun openPersonalRecommendSettingPage(activity: Activity) {
    }

    /**
     * Null for both guest-mode bridge methods whatever jsb is, including null, so callers get no
     * method to register.
     */
    override fun provideGetGuestModeMethod(jsb: IESJsBridge?): IJavaMethod? {
        return null
    }

    override fun provideSetGuestModeMethod(jsb: IESJsBridge?): IJavaMethod? {
        return null
    }

    /**
     * The bridge is left unchanged and nothing is registered on it.
     */
    override fun registerJSBridge(bridge: DMTJsBridge) {
    }

    override fun showExitGuestModeDialog(context: Context) {
    }

    /**
     * Both classes use only their interfaces' default members, and being private, only this class
     * creates them.
     */
    private class EmptyRequestPermissionPopup : RequestPermissionPopup {}

    private class EmptyAppListPermissionManager : AppListPermissionManager {}
}
