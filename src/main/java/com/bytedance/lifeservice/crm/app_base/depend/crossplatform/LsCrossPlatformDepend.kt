/*
 * Supplies the hybrid container with the app's choices: which bridge method classes it offers,
 * which remote settings it follows, and fixed answers for async fetch and task flags. Settings are
 * read through SettingsManager on each call, and null settings become empty collections, so
 * callers never see null. The websocket calls only delegate to MerchantWsChannelManager.
 */
package com.bytedance.lifeservice.crm.app_base.depend.crossplatform

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.app_base.base.setting.LsmSetting
import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl
import com.bytedance.lifeservice.crm.app_base.xbridge.depend.MediaChooser
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostMediaDepend

/**
 * The app's side of the hybrid container: its own bridge methods (app_base/xbridge/method), the
 * bridge settings, the employee websocket channel and the media picker.
 */
class LsCrossPlatformDepend : AppDependencyImpl(), ILsCrossPlatformDepend {

    /**
     * Classes, not instances, are handed over. The list runs in order of simple class name, apart
     * from CopyMethod and UserInfoMethod at the end. A method class under xbridge/method that is
     * absent here is not offered by this depend, so adding a bridge means adding its class to this
     * list.
     */
    override fun getIDLXBridgeMethods(): List<Class<out IDLXBridgeMethod>> = listOf(
        com.bytedance.lifeservice.crm.app_base.xbridge.method.message.AppMessageXBridgeMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.appinfo.AppVersionMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.CheckLocationPermissionMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.DialPhoneMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.FloatInputMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.GalleryPreviewMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.GetCurrentGCJLocationMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.GetQrCodeScanConfigMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.loading.HideLoadingMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.LocationMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.OpenMyPageMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.common.OpenSchemaMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.permission.PermissionAccessMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.permission.PermissionRequestMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.permission.PermissionStatusMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.PlayVideoMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.PostEventMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.PostTabBarEventMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.message.RegisterWsMsgObserverHandler::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.RemoveInputMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.permission.RequestPermissionMethodImpl::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.SaveImageMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.scan.ScanCodeMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.message.SendWsMsgHandler::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.ShowActionSheetMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.ShowDialogMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.loading.ShowLoadingMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.ShowTabbarMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.StartWebCallMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.SubscribeToLocationMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.share.SystemShareMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.TokenMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.TrackEventMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.VoipCallMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.copy.CopyMethod::class.java,
        com.bytedance.lifeservice.crm.app_base.xbridge.method.common.UserInfoMethod::class.java
    )

    /**
     * No older-style bridge methods are offered; all of the app's bridges are IDL methods.
     */
    override fun getNormalXBridgeMethods(): List<Class<out XBridgeMethod>> = emptyList()

    /**
     * Returns a new empty mutable list on each call, so a caller adding to it changes nothing
     * here.
     */
    override fun getPiaInjectJSBridge(): MutableList<Class<out IDLXBridgeMethod>> = mutableListOf()

    /**
     * A missing setting yields an empty map rather than null.
     */
    override fun getXBridgeRefactorConfig(): Map<String, Any> =
        SettingsManager.obtain(LsmSetting::class.java).xBridgeRefactorConfig ?: emptyMap()

    /**
     * The same rule as above: an unset domain list becomes an empty list.
     */
    override fun getJsbDomainListConfig(): List<String> =
        SettingsManager.obtain(CrossPlatformSetting::class.java).domainWhiteList ?: emptyList()

    /**
     * These are fixed answers, not settings: JSB fetch is always switched to async, and new-task
     * launching is never enabled.
     */
    override fun getSwitchJsbFetchToAsync(): Boolean = true

    override fun enableFlagActivityNewTask(): Boolean = false

    /**
     * MediaChooser is an object, so every call returns the one shared instance.
     */
    override fun getHostMediaDepend(): IHostMediaDepend = MediaChooser

    /**
     * Both channel calls only forward; any connect or disconnect logic lives in
     * MerchantWsChannelManager.
     */
    override fun disconnectEmployeeWsChannel() = MerchantWsChannelManager.disconnect()

    override fun ensureEmployeeWsChannelConnect() = MerchantWsChannelManager.ensureConnected()
}
