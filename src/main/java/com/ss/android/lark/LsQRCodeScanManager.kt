/*
 * Implements ILsQRCodeService by passing each call on to QRCodeScanManager: decoding from a bitmap
 * or a file path, or opening a scan screen with either a flag or a Bundle. Each method first asks
 * PatchProxy whether to take over, and delegates only when it does not. The scan config is read
 * from settings, with "v2" as the fallback.
 */
package com.ss.android.lark

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.qrcode_api.ILsQRCodeService
import com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting
import com.bytedance.lifeservice.crm.qrcode_api.api.ResultCallback
import com.bytedance.lifeservice.crm.qrcode_api.model.QRCodeResult
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.lark.qrcode.ui.ls.QRCodeScanManager

class LsQRCodeScanManager : ILsQRCodeService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun decodeQRCode(callback: ResultCallback<QRCodeResult>, bitmap: Bitmap) {
        // When PatchProxy reports the call as supported, the method returns at once and
        // QRCodeScanManager is not called.
        if (PatchProxy.proxy(arrayOf(callback, bitmap), this, changeQuickRedirect, false, 15490).isSupported) return
        QRCodeScanManager.decodeFromBitmap(callback, bitmap)
    }

    override fun decodeQRCode(callback: ResultCallback<QRCodeResult>, imagePath: String) {
        if (PatchProxy.proxy(arrayOf(callback, imagePath), this, changeQuickRedirect, false, 15494).isSupported) return
        QRCodeScanManager.decodeFromPath(callback, imagePath)
    }

    override fun startScanActivity(context: Context?, useOld: Boolean, callback: ResultCallback<String>) {
        // The Boolean goes into the argument array as a Byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(arrayOf(context, (if (useOld) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 15493).isSupported) return
        QRCodeScanManager.startScan(context, useOld, callback)
    }

    override fun startScanActivity(context: Context?, bundle: Bundle?, callback: ResultCallback<String>) {
        if (PatchProxy.proxy(arrayOf(context, bundle, callback), this, changeQuickRedirect, false, 15491).isSupported) return
        QRCodeScanManager.startScanWithBundle(context, bundle, callback)
    }

    override fun getQRCodeScanConfig(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15492)
        if (proxyResult.isSupported) {
            // The proxied result replaces the settings lookup and is cast to String, so a
            // non-String result throws ClassCastException.
            return proxyResult.result as String
        }
        // Only null triggers the fallback; any non-null value is returned unchanged.
        var res = SettingsManager.obtain(LsQRCodeSetting::class.java).getQRCodeScanConfig()
        // 配置为空时取默认值
        if (res == null) {
            res = "v2"
        }
        return res
    }
}
