/*
 * Implements IEnterpriseService with fixed answers and no side effects. Queries return false,
 * null, an empty value or their input unchanged, and action methods return without doing anything.
 * Callers therefore see no enterprise user, permission, tag, card or toast, and no download, call
 * or bridge registration happens.
 */
package com.ss.android.ugc.aweme.enterprise.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewStub
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.ss.android.sdk.webview.DMTJsBridge
import com.ss.android.ugc.aweme.commerce.EnterpriseCommonToast
import com.ss.android.ugc.aweme.commerce.OfflineInfo
import com.ss.android.ugc.aweme.enterprise.entrance.EliteCenterEntrance
import com.ss.android.ugc.aweme.framework.bridge.RNPluginProcessor
import com.ss.android.ugc.aweme.kiwi.ui.QUIModule
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.sharer.ui.SheetAction
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.HashMap

class EnterpriseServiceDefaultImpl: IEnterpriseService {
    /**
     * No entrance is offered, so callers get null for every user, a null user included.
     */
    override fun getEliteCenterEntranceInfo(user: User?): EliteCenterEntrance? {
        return null
    }

    /**
     * Every user counts as not verified; isCertifiedEnterprise answers the same way.
     */
    override fun isEnterpriseVerified(user: User?): Boolean {
        return false
    }

    override fun isCertifiedEnterprise(user: User?): Boolean {
        return false
    }

    /**
     * Passes the schema through untouched and ignores tabType and extra, so a null schema stays
     * null.
     */
    override fun appendEnterpriseTabExtraFromSchema(schema: String?, tabType: Int, extra: JSONObject?): String? {
        return schema
    }

    override fun provideReportComponentAction(source: String?): SheetAction? {
        return null
    }

    /**
     * Empty body, so no download starts and nothing reports back to the caller.
     */
    override fun downloadFile(
        activity: Activity,
        downloadUrl: String,
        name: String?,
        type: String?,
        source: String?,
        extra: JSONObject?
    ) {
    }

    override fun registerCrossPlatformRnBridge(processor: RNPluginProcessor?, context: Context?) {
    }

    override fun registerCrossPlatformH5Bridge(bridge: DMTJsBridge?, contextRef: WeakReference<Context>?) {
    }

    override fun createCommerceChallengeCard(): Any? {
        return null
    }

    override fun createCommerceTaskCard(): Any? {
        return null
    }

    override fun getMobEnterpriseUserInfo(user: User?): HashMap<String, String>? {
        return null
    }

    /**
     * This check and the AB flag below both answer false, and getEnterpriseVerifyTagModule returns
     * null, so no verify tag module is built.
     */
    override fun shouldShowEnterpriseVerifyTag(source: String?): Boolean {
        return false
    }

    override fun getEnterpriseVerifyTagAB(): Boolean {
        return false
    }

    override fun getEnterpriseVerifyTagModule(viewStub: ViewStub): QUIModule? {
        return null
    }

    override fun openDownLoadAppDialog(context: Context?, url: String?, name: String?) {
    }

    /**
     * Nothing is done with the phone list, so no dial or event report happens.
     */
    override fun call(
        activity: Activity?,
        phones: List<OfflineInfo.Phone>?,
        eventType: String?,
        userId: String?,
        itemId: String?,
        extraParams: HashMap<String, Any>?
    ) {
    }

    override fun canShowVideoToast(): Boolean {
        return false
    }

    override fun recordLimitAction(actionType: Int, count: Int) {
    }

    override fun getTabCeilingToast(tabType: Int): EnterpriseCommonToast? {
        return null
    }

    override fun enableReportComponent(): Boolean {
        return false
    }

    override fun getInternalCacheFileDirToken(): String {
        return ""
    }

    override fun getInternalCacheTempDirToken(): String {
        return ""
    }

    override fun isSaiYanLinkType(type: Int): Boolean {
        return false
    }

    override fun handleSaiYanLinkClick(context: Context?, type: Int, mobParams: Bundle?) {
    }

    override fun registerWsChannel() {
    }

    /**
     * Returns a fresh empty ArrayList on each call instead of null, so callers can iterate it
     * without a null check.
     */
    override fun provideBulletBridge(providerFactory: ContextProviderFactory?): List<IBridgeMethod> {
        return ArrayList()
    }

    /**
     * Every permission is denied for every user.
     */
    override fun hasPermission(user: User?, permission: String?): Boolean {
        return false
    }


}
