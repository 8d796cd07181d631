/*
 * Implements IParentalPlatformService with no behaviour. Role lookups report CLOSE with or without
 * a setting, and QR-code checks reject every code. The router, interceptor, manager and
 * setting-change providers return null. The setting, sync and registration calls do nothing and
 * invoke no callback, and no state is kept between calls.
 */
package com.ss.android.ugc.aweme.compliance.api.services.parentalplatform

import android.app.Activity
import android.content.Context

import com.bytedance.router.interceptor.IInterceptor
import com.google.common.util.concurrent.o
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.compliance.api.markers.ParentalSettingCallback
import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting

class ParentalPlatformServiceEmptyImpl : IParentalPlatformService {

    override fun getRole(): IParentalPlatformService.Role {
        return IParentalPlatformService.Role.CLOSE
    }

    /**
     * Ignores setting, including null, so both overloads agree on CLOSE.
     */
    override fun getRole(setting: ComplianceSetting?): IParentalPlatformService.Role {
        return IParentalPlatformService.Role.CLOSE
    }

    /**
     * False for any code, so this service never claims a scanned QR code.
     */
    override fun interceptQRCode(code: String): Boolean {
        return false
    }

    override fun isTeenageModeQRCode(code: String): Boolean {
        return false
    }

    override fun isParentalQRCode(result: String): Boolean {
        return false
    }

    override fun provideParentalPlatformRouter(): Any? {
        return null
    }

    override fun provideChatSetRouter(): Any? {
        return null
    }

    /**
     * The chat lock entrance is hidden, to match the null chat-set router and interceptor.
     */
    override fun showChatLockEntrance() = false

    override fun provideParentalPlatformInterceptor(): IInterceptor? {
        return null
    }

    override fun provideChatSetInterceptor(): IInterceptor? {
        return null
    }

    override fun provideParentalPlatformManager(): Any? {
        return null
    }

    /**
     * The marker is never invoked, here or in syncComplianceParentSettings, so code waiting on it
     * gets no result.
     */
    override fun setParentalData(
        marker: ParentalSettingCallback,
        localSetting: ComplianceSetting?,
        requestSetting: ComplianceSetting
    ) {
    }

    override fun modifySetting(
        feature: String,
        setting: String,
        queries: Map<String, String>
    ): o<BaseResponse>? {
        // Returns null whatever feature, setting and queries hold.
        return null
    }

    override fun enterDigitalWellbeing(activity: Activity) {
    }

    override fun setComplianceParental(settings: ComplianceSetting) {
    }

    override fun syncComplianceParentSettings(marker: ParentalSettingCallback) {
    }

    override fun registerMiniAppMethod(context: Context) {

    }
}
