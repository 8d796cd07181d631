/*
 * Sets up the Android application differently in each of its processes. attachBaseContext works
 * out which process it runs in and starts PrivacyManager in the main and ":privacy" processes. In
 * the main process, if no agreed state is found in PrivacyManager or in the Keva-stored JSON, it
 * waits on an agreement screen before going on. Processes that TTWebSdk wants started
 * independently get crash reporting and WebView logging after the base attach.
 * onBaseContextAttached sets up the app context and queues background tasks, onCreate runs through
 * hookOnCreate, and WebCallHost calls are handed to a WebCallProxy.
 */
package com.bytedance.lifeservice.crm

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.bytedance.android.tools.crash.CrashTrigger
import com.bytedance.apm.agent.v2.instrumentation.AppAgent
import com.bytedance.bdinstall.Level
import com.bytedance.crash.ICommonParams
import com.bytedance.crash.Npth
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextParams
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.ugc.appcontext.AppMetaData
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.keva.KevaMonitor
import com.bytedance.librarian.Librarian
import com.bytedance.lifeservice.crm.app_base.BaseApplication
import com.bytedance.lifeservice.crm.app_base.ability.base.DefaultAbilityList
import com.bytedance.lifeservice.crm.app_base.base.setting.holder.UrlConfigHolder
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig
import com.bytedance.lifeservice.crm.model.privacy.PrivacyModel
import com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity
import com.bytedance.lifeservice.crm.privacy.PrivacyManager
import com.bytedance.lifeservice.crm.proxy.WebCallProxy
import com.bytedance.lifeservice.crm.utils.EnvUtils
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.lynx.webview.WebLogger
import com.bytedance.lynx.webview.internal.LogListener
import com.bytedance.push.starter.PushLifeCycle
import com.bytedance.push.starter.PushStarter
import com.bytedance.reader_apk.ChannelReader
import com.vellavex.agentWebcall.TokenCallback
import com.vellavex.agentWebcall.WebCallHost
import com.ss.android.agilelogger.ALog
import com.ss.android.common.applog.NetUtil
import org.json.JSONException

/**
 * Most methods first ask PatchProxy, passing the matching changeQuickRedirect; when the result
 * reports isSupported, the method returns at once and skips its whole body, including any super
 * call.
 */
class LscApplication : BaseApplication(), WebCallHost {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block and
     * the one below bracket the creation of proxyDelegate, logTag and processName with AppAgent
     * start and end traces.
     */
    init {
        AppAgent.onTrace("<init>", true)
    }

    /**
     * Receives every initKtx, callAppMethod and requestToken call this class gets as a
     * WebCallHost.
     */
    private val proxyDelegate = WebCallProxy()

    val logTag: String = "ChopinApplication"

    /**
     * Starts as "" and is replaced in attachBaseContext; it is later used for logging, the WebView
     * data-directory suffix and Npth's process name.
     */
    private var processName: String? = ""

    init {
        AppAgent.onTrace("<init>", false)
    }

    override fun attachBaseContext(base: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(base),
                this,
                changeQuickRedirect,
                false,
                14
            ).isSupported
        ) {
            return
        }
        AppAgent.onTrace("attachBaseContext", true)
        processName = PrivacyManager.getProcessName(base)
        Log.d(logTag, "attachBaseContext: in $processName")
        val mainProcessName = base.packageName
        // For a package named "a.b", the privacy process must be called exactly "a.b:privacy" for
        // the checks below to match.
        val privacyProcessName = "$mainProcessName:privacy"

        val isMainProcess = processName == mainProcessName
        val isPrivacyProcess = processName == privacyProcessName

        // Set before super.attachBaseContext, so the value is already in place when the base
        // attach runs.
        setBypassInit(isPrivacyProcess)

        // When this is false, hookOnCreate runs the base onCreate without asking PushStarter.
        PushLifeCycle.enableOnCreateHook = !isPrivacyProcess

        // Other processes never call PrivacyManager.init here.
        if (isMainProcess || isPrivacyProcess) {
            PrivacyManager.init(
                base,
                PrivacyManager.Config(
                    mainProcessName,
                    privacyProcessName,
                    SplashActivity::class.java
                )
            )
        }

        if (isPrivacyProcess) {
            // setDataDirectorySuffix exists from API 28, and Android requires each process that
            // uses WebView to have its own data directory, set before any WebView is used in that
            // process; the full process name is used as the suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    processName?.let {
                        WebView.setDataDirectorySuffix(it)
                    }
                } catch (e: Exception) {
                    //不让由于数据目录后缀导致后续流程失败
                }
            }
        }

        if (isMainProcess) {
            // The agreed state is checked in two steps: first PrivacyManager's own flag, then the
            // JSON record kept in Keva.
            var hasAgreed = PrivacyManager.isAgreed()
            if (!hasAgreed) {
                // 主进程未获取到签署状态，此处需要补充
                // 初始化 Librarian
                Librarian.a(base, "2.3.0", null)
                // Keva is given a context and a monitor before the repo is opened, so that Keva's
                // native library loads go through Librarian.
                KevaBuilder.getInstance().setContext(base)
                    .setMonitor(LibraryLoadMonitor())
                // The repo "ls_privacy" is read under the key "privacyInfo"; the empty default
                // means that, with no record, hasAgreed stays false.
                val keva = Keva.getRepoFromSp(base, "ls_privacy", Context.MODE_PRIVATE)
                try {
                    val privacyJson = keva.getString(
                        "privacyInfo",
                        ""
                    )
                    // A null from getString throws at !!, and a bad JSON string throws in
                    // fromJson; both are caught below, leaving hasAgreed unchanged.
                    if (privacyJson!!.isNotEmpty()) {
                        val privacyModel = LsJsonManager.gson.fromJson(
                            privacyJson,
                            PrivacyModel::class.java
                        )
                        hasAgreed = privacyModel.isPrivacyAgreed
                    }
                } catch (e: Exception) {
                    //解析失败时沿用当前状态
                }
                if (hasAgreed) {
                    // 补充标志位
                    PrivacyManager.markAgreed()
                }
            }
            if (!hasAgreed) {

                // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android.
                val intent = Intent(base, PrivacyAgreementActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                base.startActivity(intent)
                // The callback's state decides the outcome: false calls
                // CrashTrigger.makeNativeCrash, while true calls PrivacyManager.markAgreed.
                PrivacyManager.waitForPrivacySigned(object : PrivacyManager.PrivacyCallback {
                    override fun onResult(state: Boolean) {
                        // The Boolean reaches PatchProxy as a byte, 1 for true and 0 for false.
                        if (PatchProxy.proxy(
                                arrayOf<Any>(if (state) 1.toByte() else 0.toByte()),
                                this,
                                changeQuickRedirect,
                                false,
                                2
                            ).isSupported
                        ) {
                            return
                        }
                        Log.d(logTag, "attachBaseContext: on agreementResult Callback:$state")
                        if (!state) {
                            CrashTrigger.INSTANCE.makeNativeCrash()
                        } else {
                            PrivacyManager.markAgreed()
                        }
                    }
                })
                Log.d(logTag, "attachBaseContext: after waitForAgreementResult")
            }
        }
        var isIndependent = false
        // This check runs after the privacy handling, so even in the main process a true result
        // turns on bypass and turns off the push onCreate hook.
        if (TTWebSdk.needInitIndependent(base)) {
            isIndependent = true
            setBypassInit(true)
            PushLifeCycle.enableOnCreateHook = false
        }

        //基础初始化工具
        super.attachBaseContext(base)
        // Npth and TTWebView are started only after super.attachBaseContext, with this application
        // as their context.
        if (isIndependent) {
            // 初始化nPTH
            initNpth(this)

            // 初始化WebView相关内容
            WebLogger.setLogListener(this, WebViewLogBridge())
            TTWebSdk.initTTWebView(this)
        }
        AppAgent.onTrace("attachBaseContext", false)
    }

    override fun onBaseContextAttached() {
        // The order of steps is AppContextManager setup, then night mode, then network parameters,
        // then queuing the background tasks.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18).isSupported) return

        //初始化AppContextManager
        initAppContextManager(this)

        // Forces the light theme no matter what the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Adds app_version "2.3.0" at Level.L1 to NetUtil's custom parameters.
        NetUtil.addCustomParamsWithLevel("app_version", "2.3.0", Level.L1)

        // postInitTasks runs later on LsThreadPool's logic queue, not during the attach itself.
        LsThreadPool.postLogic {
            postInitTasks()
        }
    }

    fun initAppContextManager(app: Application) {
        if (PatchProxy.proxy(
                arrayOf<Any>(app),
                this,
                changeQuickRedirect,
                false,
                12
            ).isSupported
        ) {
            return
        }

        // The version "2.3.0" and code 20300 are also written as literals in the Librarian call,
        // the NetUtil parameter and the Npth parameters, so a version change has to touch every
        // one of them.
        val appContextParams = AppContextParams.build(app) {
            this.setAppNameRes(R.string.app_name)
            this.setAppKey("xiaobang")
            this.setAppToken("")
            this.setLocalTest(LocalTestUtils.isLocalTest())
            this.setEnvironment("fake")
            this.setAppId(401658)
            this.setVersionCode(20300L)
            this.setVersionName("2.3.0")
        }

        AppContextManager.init(appContextParams)
        // The host comes from HostConfig; the other two arguments are passed as empty strings.
        AppContextManager.setHost(HostConfig.HostUrls.crmHost, "", "")

        // EnvUtils gets the same local-test flag that was given to AppContextParams.
        EnvUtils.setLocalTest(LocalTestUtils.isLocalTest())
    }

    /**
     * onCreate in this class only calls hookOnCreate, so this method is the only way the base
     * class's onCreate gets run.
     */
    fun performOnCreate2() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10).isSupported) return

        Log.d(logTag, "onCreate: in $processName")
        super.onCreate()
    }

    private fun initNpth(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                17
            ).isSupported
        ) return

        val commonParams: ICommonParams = NpthCommonParams(context, this)

        try {
            // The process name is set before Npth.init; if either call throws, the error is logged
            // and the attach goes on.
            Npth.setCurProcessName(this.processName)
            Npth.init(this, commonParams, true, true, true)
        } catch (e: Exception) {
            Log.e(logTag, "initNpthSimple: error", e)
        }
    }

    /**
     * Supplies Npth's report parameters: a fixed user id of 0, null for plugin info, device id,
     * patch info and session id, and a map built on each call.
     */
    private class NpthCommonParams(
        private val context: Context,
        private val application: LscApplication
    ) : ICommonParams {
        @Suppress("UNCHECKED_CAST")
        override fun getCommonParams(): MutableMap<String, Any?>? {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                7
            )
            if (proxyResult.isSupported) {
                // When PatchProxy takes over, its result is cast and returned as the map.
                return proxyResult.result as MutableMap<String, Any?>?
            }
            // A LinkedHashMap keeps the insertion order of aid, channel, lastCommitId,
            // app_version, version_code and update_version_code; note that version_code is stored
            // as a Long while update_version_code is stored as a String.
            val params: MutableMap<String, Any?> = LinkedHashMap()
            params["aid"] = 401658
            try {
                // If ChannelReader throws, the "channel" key is left out and the rest of the map
                // is still built.
                val channel: String = ChannelReader.getChannel(context)
                params["channel"] = channel
            } catch (e: java.lang.Exception) {
                Log.e(application.logTag, "initNpthSimple getCommonParams: error", e)
            }
            params["lastCommitId"] = "fill"

            params["app_version"] = "2.3.0"
            params["version_code"] = 20300L

            try {
                // Throwable is caught here, so missing or unreadable metadata only drops
                // "update_version_code" from the map.
                val updateVersionCode = AppMetaData.getInt(context, "UPDATE_VERSION_CODE")
                params["update_version_code"] = updateVersionCode.toString()
            } catch (e: Throwable) {
                Log.e(application.logTag, "initNpthSimple getCommonParams: error", e)
            }

            return params
        }

        override fun getUserId(): Long {
            return 0
        }

        override fun getPluginInfo(): MutableMap<String, Int>? {
            return null
        }

        override fun getDeviceId(): String? {
            return null
        }

        override fun getPatchInfo(): List<String>? {
            return null
        }

        override fun getSessionId(): String? {
            return null
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Forwards TTWebView log levels to ALog: onLogExe goes to ALog.e, onLogExi to ALog.i and
     * onLogExd to ALog.d.
     */
    private class WebViewLogBridge : LogListener {
        override fun onLogExe(tag: String, msg: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(tag, msg),
                    this,
                    changeQuickRedirect,
                    false,
                    4
                ).isSupported
            ) {
                return
            }

            ALog.e(tag, msg)
        }

        override fun onLogExi(tag: String, msg: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(tag, msg),
                    this,
                    changeQuickRedirect,
                    false,
                    3
                ).isSupported
            ) {
                return
            }

            ALog.i(tag, msg)
        }

        override fun onLogExd(tag: String, msg: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(tag, msg),
                    this,
                    changeQuickRedirect,
                    false,
                    5
                ).isSupported
            ) {
                return
            }

            ALog.d(tag, msg)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Keva calls loadLibrary when it needs a native library; the name is passed straight on to
     * Librarian.a.
     */
    private class LibraryLoadMonitor : KevaMonitor() {
        override fun loadLibrary(libName: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(libName),
                    this,
                    changeQuickRedirect,
                    false,
                    1
                ).isSupported
            ) {
                return
            }

            Librarian.a(libName)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * JSONException is declared so that Java callers see it; the method itself only forwards to
     * proxyDelegate.
     */
    @Throws(JSONException::class)
    override fun initKtx() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                8
            ).isSupported
        ) {
            return
        }

        proxyDelegate.initKtx()
    }

    /**
     * callbackId and params are forwarded unchanged to the delegate.
     */
    override fun callAppMethod(callbackId: Int, params: HashMap<String, Any?>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(callbackId, params),
                this,
                changeQuickRedirect,
                false,
                11
            ).isSupported
        ) {
            return
        }

        proxyDelegate.callAppMethod(callbackId, params)
    }

    /**
     * The callback is passed on to the delegate; this method makes no call on it itself.
     */
    override fun requestToken(callback: TokenCallback) {
        if (PatchProxy.proxy(
                arrayOf<Any>(callback),
                this,
                changeQuickRedirect,
                false,
                13
            ).isSupported
        ) {
            return
        }

        proxyDelegate.requestToken(callback)
    }

    /**
     * The call to hookOnCreate is wrapped between AppAgent start and end traces.
     */
    override fun onCreate() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                15
            ).isSupported
        ) {
            return
        }
        AppAgent.onTrace("onCreate", true)

        hookOnCreate(this)
        AppAgent.onTrace("onCreate", false)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Being static, this method passes null as the target and true as the static flag to
         * PatchProxy.
         */
        @JvmStatic
        private fun postInitTasks() {

            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    null,
                    changeQuickRedirect,
                    true,
                    16
                ).isSupported
            ) {
                return
            }
            // The channel from AppInfoManager is stored in EnvUtils before the two singletons
            // below are touched.
            EnvUtils.setChannel(AppInfoManager.getChannel())
            // 仅引用以触发初始化
            DefaultAbilityList.INSTANCE
            UrlConfigHolder.INSTANCE
        }

        /**
         * The base onCreate runs when the push hook is turned off (in the privacy or independent
         * process) or when PushStarter.allowOnCreate returns true; otherwise it is skipped
         * entirely.
         */
        @JvmStatic
        fun hookOnCreate(application: LscApplication) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(application),
                    null,
                    changeQuickRedirect,
                    true,
                    9
                ).isSupported
            ) {
                return
            }

            Log.d("PushStarter", "hook of Application.onCreate by Lancet")
            if (!PushLifeCycle.enableOnCreateHook) {
                application.performOnCreate2()
            } else if (PushStarter.allowOnCreate(application)) {
                application.performOnCreate2()
            }
        }
    }
}
