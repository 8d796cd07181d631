/*
 * Base Application that drives process startup through the init scheduler. attachBaseContext
 * records process state, configures the scheduler and then runs the two attach periods. onCreate
 * goes through a push hook before performOnCreate runs the two create periods around
 * super.onCreate. The bypass flag cuts both paths down to the platform call, plus the ktx globals
 * setup on attach. The companion holds a fixed five-thread pool for the background reporter and
 * the process-name lookup used to tell the main process from the others.
 */
package com.bytedance.lifeservice.crm.app_shell

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.util.Log
import com.bytedance.keva.KevaBuilder
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.config.TaskConfig
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.monitor.InitMonitor
import com.bytedance.librarian.Librarian
import com.bytedance.lifeservice.crm.crossplatform_api.utils.AppLifecycleObserver
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.a.AppForegroundMonitor
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class ShellApplication : Application() {

    /**
     * Read only at the start of attachBaseContext and performOnCreate, so it changes nothing once
     * those have run.
     */
    private var bypassInit: Boolean = false

    fun setBypassInit(bypassInit: Boolean) {
        this.bypassInit = bypassInit
    }

    /**
     * 当bypassInit为true时，不执行该目录下应用的初始化逻辑（如果有初始化逻辑）
     */
    fun isBypassInit() = bypassInit

    private val tag = "LsApplication"

    /**
     * 注意，在该方法中不要调用super.attachBaseContext(context)
     */
    open fun onBaseContextAttached() {
    }

    public override fun attachBaseContext(base: Context) {
        if (bypassInit) {
            super.attachBaseContext(base)
            initKtx()
            return
        }
        val context = base
        // super must run first so that the context is usable by the lookups and setup below.
        super.attachBaseContext(context)
        initKtx()
        AppRuntimeState.appContext = this
        val processName = ShellHelper.getProcessName(context)
        // True only in the main process, whose name equals the package name; e.g. package com.x in
        // process com.x:push gives false, and an empty name from a failed lookup also gives false.
        val isInitialized = context.packageName == processName
        AppRuntimeState.channel = processName
        AppRuntimeState.isInitialized = isInitialized

        // Keva gets the context before the subclass hook runs.
        KevaBuilder.getInstance().setContext(this)
        onBaseContextAttached()
        Librarian.a(context, AppInfoManager.getVersionName(), null)
        InitMonitor.onAttachBase()
        // The scheduler must be configured and its tasks initialised before any runPeriod call
        // below; debug mode follows the local-test check.
        InitScheduler.config(
            TaskConfig.Builder(context, isInitialized, processName)
                .isDebug(LocalTestUtils.isLocalTest())
                .setTimeOut(60000)
                .build()
        )
        InitScheduler.initTasks()
        // The block is empty, but the scheduler is still told that this period started and ended.
        InitSchedulerWrapper.runPeriod(InitPeriod.APP_ATTACHBASE2SUPER) {
        }
        InitSchedulerWrapper.runPeriod(InitPeriod.APP_SUPER2ATTACHBASEEND) {
            // AB mock setup uses the no-op listener and default settings reader and accessor
            // subclasses declared in this class.
            com.bytedance.ies.abmock.ABMockCore.getInstance().init2(
                this,
                AbMockListener(),
                AbMockDataCenterAdapter(),
                AbMockDataCenterListener()
            )
            // The reporter runs on the shared five-thread pool from the companion.
            val reporter = com.ss.android.ugc.aweme.base.BackgroundReporter.ReporterFactory().create(ShellHelper.getExecutor())
            com.ss.android.ugc.aweme.base.BackgroundReporter.getInstance().setReporter(reporter)
            val appForegroundMonitor = AppForegroundMonitor(this)
            appForegroundMonitor.setListener(AppLifecycleObserver)
            ActivityStack2.register(this)
            LsLog.info(tag, "attachBaseContext end process:", AppRuntimeState.channel)
        }

    }

    /**
     * Called on both the bypass and normal attach paths, so toasts from the ktx library always go
     * through ToastHelper with this application.
     */
    private fun initKtx() {
        com.bytedance.android.ktx.AppGlobals.init(this, com.bytedance.android.ktx.AppGlobals.Configuration(
            toastFactory = object : com.bytedance.android.ktx.view.ToastFactory {
                override fun show2(msg: String) {
                    ToastHelper.showToast(this@ShellApplication, msg)
                }

            }
        ))
    }

    /**
     * Reached only from lancetOnCreate; the empty periods mark the moments just before and just
     * after super.onCreate.
     */
    open fun performOnCreate() {
        if (bypassInit) {
            super.onCreate()
            return
        }
        InitSchedulerWrapper.runPeriod(InitPeriod.APP_ONCREATE2SUPER) {
        }
        super.onCreate()
        InitSchedulerWrapper.runPeriod(InitPeriod.APP_SUPER2ONCREATEEND) {
        }
    }

    /**
     * Returns this instance itself, so the application context is never a different object.
     */
    override fun getApplicationContext(): Context {
        return this
    }

    /**
     * Does not call super directly: when the push hook blocks startup, performOnCreate and
     * therefore super.onCreate are skipped.
     */
    override fun onCreate() {
        lancetOnCreate(this)
    }

    class AbMockListener : com.bytedance.ies.abmock.NoOpDataCenterListener()

    class AbMockDataCenterAdapter : com.bytedance.ies.abmock.datacenter.DefaultSettingsReader()

    class AbMockDataCenterListener : com.bytedance.ies.abmock.datacenter.DefaultSettingsAccessor()

    companion object ShellHelper {
        /**
         * Core and maximum size are both 5, and the deque has no bound, so at most five threads
         * run while the other tasks wait in the queue without limit.
         */
        private var executorService: ExecutorService = ThreadPoolExecutor(
            5,
            5,
            0L,
            TimeUnit.MINUTES,
            LinkedBlockingDeque(),
        )

        fun getExecutor(): ExecutorService {
            return executorService
        }

        /**
         * Matches this process's pid against the running app processes; returns an empty string
         * when the list is null or no entry matches.
         */
        fun getProcessName(context: Context): String {
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = am.runningAppProcesses ?: return ""
            processInfos.forEach {
                if (it.pid == pid) {
                    return it.processName
                }
            }
            return ""
        }

        @JvmStatic
        fun lancetOnCreate(application: ShellApplication) {
            Log.d("PushStarter", "hook of Application.onCreate by Lancet")
            // With the hook disabled, startup always proceeds; otherwise it proceeds only if
            // PushStarter allows it, and if not, nothing further runs in onCreate.
            if (!com.bytedance.push.starter.PushLifeCycle.enableOnCreateHook) {
                application.performOnCreate()
                return
            }
            if (com.bytedance.push.starter.PushStarter.allowOnCreate(application)) {
                application.performOnCreate()
            }
        }
    }
}
