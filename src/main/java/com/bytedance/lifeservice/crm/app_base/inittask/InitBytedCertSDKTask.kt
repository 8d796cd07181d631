/*
 * Configures the certification SDK in two phases. CertManager first gets its init adapter and a
 * ZimCertifier installed with the app context. Then a BytedCertSdkInitParam carrying network
 * config, enable flag, app id and timeout is built and passed to CertInitHelper.init.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.Manifest
import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.ss.android.bytedcert.CertManagerAdapter
import com.ss.android.cert.aliyun.ZimCertifier
import com.ss.android.cert.manager.BytedCertSdkInitParam
import com.ss.android.cert.manager.CertInitHelper
import com.ss.android.cert.manager.CertManager

class InitBytedCertSDKTask : InitTask() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 922).isSupported) {
            return
        }
        CertManager.getInstance().setInitParam(CertManagerAdapter())
        // install runs inside apply, so the certifier handed to setAdapterConfig is already bound
        // to AppRuntimeState.context. That context therefore has to be available when this task
        // runs.
        CertManager.getInstance().setAdapterConfig(ZimCertifier().apply { install(AppRuntimeState.context) })
        // Permission groups mapped to the reason shown to the user
        val params: BytedCertSdkInitParam = BytedCertSdkInitParam()
            .setNetworkConfig(BytedCertSdkInitParam.NetworkConfig(true, hashMapOf<String, String>(
                Manifest.permission_group.CAMERA to "用于拍照，实名认证等场景",
                Manifest.permission_group.MICROPHONE to "用于实名认证等场景",
                Manifest.permission_group.STORAGE to "用于上传门头图、营业执照、身份证等场景",
            )))
        // The enable flag, app id and timeout are set on the same params object after it is built.
        // All of them are in place before CertInitHelper.init receives it.
        params.setEnabled(true)
        params.setAppId("cert_web")
        params.setTimeout(10)
        CertInitHelper.init(params)
        // Reached only when CertInitHelper.init returned without throwing.
        Log.e("InitBytedCertSDKTask", "init success")
    }
}
