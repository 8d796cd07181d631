/*
 * Application class whose startup runs through installOnCreateHook, which chooses whether
 * initializeApp runs, based on push starter flags. initializeApp and attachBaseContext each check
 * isBypassInit first. When bypassing, they call only the superclass; otherwise they also register
 * app hooks or push components.
 */
package com.bytedance.lifeservice.crm.app_base

import android.content.Context
import android.util.Log
import com.bytedance.ies.uikit.base.AppHooks
import com.bytedance.lifeservice.crm.app_base.hook.AppHookProvider
import com.bytedance.lifeservice.crm.app_shell.ShellApplication
import com.bytedance.lifeservice.crm.push.dispatch.FrontierPushRegistrar
import com.bytedance.lifeservice.crm.push.dispatch.PushClickHub
import com.ss.android.common.util.ToolUtils

open class BaseApplication : ShellApplication() {

    companion object {

        @JvmStatic
        fun installOnCreateHook(application: BaseApplication) {
            Log.d("PushStarter", "hook of Application.onCreate by Lancet")
            // With the hook disabled, initialization always runs. With it enabled, initialization
            // runs only if allowOnCreate agrees. Otherwise nothing here calls super.onCreate.
            if (!com.bytedance.push.starter.PushLifeCycle.enableOnCreateHook) {
                application.initializeApp()
                return
            }
            if (com.bytedance.push.starter.PushStarter.allowOnCreate(application)) {
                application.initializeApp()
            }
        }
    }

    open fun initializeApp() {
        if (isBypassInit()) {
            super.onCreate()
            return
        }
        super.onCreate()
        // The UI hooks are registered only in the main process, each with the same AppHookProvider
        // instance.
        if (ToolUtils.isMainProcess(this)) {
            AppHooks.setInitHook(AppHookProvider.getInstance())
            AppHooks.setActivityHook(AppHookProvider.getInstance())
            AppHooks.setActivityResultHook(AppHookProvider.getInstance())
            AppHooks.setAppBackgroundHook(AppHookProvider.getInstance())
        }
    }

    public override fun attachBaseContext(base: Context) {
        // Bypass still attaches the base context but skips the push setup below.
        if (isBypassInit()) {
            super.attachBaseContext(base)
            return
        }
        super.attachBaseContext(base)

        com.bytedance.push.b_2.a().a(this)
        // The push SDK gets the app's pieces: PushClickHub's notification provider and click
        // handler, and the frontier hook that hands it the merchant channel's frames.
        com.bytedance.push.b_2.a().a(PushClickHub.defaultProvider, PushClickHub.clickPushHandler, FrontierPushRegistrar())
    }

    override fun onCreate() {
        installOnCreateHook(this@BaseApplication)
    }
}
