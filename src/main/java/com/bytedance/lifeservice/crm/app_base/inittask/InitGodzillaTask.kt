/*
 * Builds one godzilla setup for the application. initGodzilla creates an a_3 builder from the
 * application context and runs five register methods, each handing newly created objects to
 * builder.a. It then calls builder.a(), wraps the result in godzilla.a_2.a and calls its a method
 * with StartType.REGISTER_EXCEPTION. The builder is the only state the register methods share, and
 * every one of them must run before builder.a() is called. CrashInfoProvider is created in
 * registerCrashInfoPlugin and passed into h together with the application.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.app.Application
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.platform.godzilla.a_2.a_3
import com.bytedance.platform.godzilla.crash.c_2
import com.bytedance.platform.godzilla.crash.d.f
import com.bytedance.platform.godzilla.crash.d.h
import com.bytedance.platform.godzilla.crash.d_2
import com.bytedance.platform.godzilla.plugin.StartType
import com.bytedance.platform.godzilla.sysopt.g
import com.bytedance.platform.godzilla.sysopt.j
import com.bytedance.lifeservice.crm.app_shell.platformability.godzilla.IGodzillaService
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.crash.CrashExtraPlugin
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.news.common.service.manager.ServiceManager

class InitGodzillaTask : InitTask() {
    /**
     * quickRedirect is read by every PatchProxy.proxy guard in this class. When the proxy result
     * has isSupported set, the method returns at once (or returns the proxy's result), so its own
     * body runs only otherwise.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitGodzillaTask.quickRedirect, false, 948).isSupported) return
        // The start and end logs bracket initGodzilla with wall-clock milliseconds, e.g. start
        // 1000 and end 1042 log time=42 ms.
        LsLog.info("InitTask", "InitGodzillaTask start")
        val start = System.currentTimeMillis()
        initGodzilla()
        val end = System.currentTimeMillis()
        LsLog.info("InitTask", "InitGodzillaTask end, time=${end - start} ms")
    }

    private fun initGodzilla() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitGodzillaTask.quickRedirect, false, 952).isSupported) return
        // The application context is cast to Application here and in two register methods; the
        // cast throws before any register method runs if the context is some other type.
        val builder = a_3(AppContextManager.getApplicationContext() as Application)
        // These calls reach builder.a in the order written below, so reordering them changes the
        // sequence the builder receives its objects in.
        registerAnrPlugins(builder)
        registerSysoptPlugins(builder)
        registerExceptionPlugins(builder)
        registerCrashPlugins(builder)
        registerCrashInfoPlugin(builder)

        // builder.a() comes only after all five register methods, so no object passed later would
        // be part of what it returns.
        val godzillaManager = com.bytedance.platform.godzilla.a_2.a(builder.a())
        godzillaManager.a(StartType.REGISTER_EXCEPTION)
    }

    private fun registerCrashInfoPlugin(builder: a_3) {
        if (PatchProxy.proxy(arrayOf(builder), this, InitGodzillaTask.quickRedirect, false, 951).isSupported) return
        // Each call creates a new CrashInfoProvider, paired with the application context cast
        // again to Application.
        builder.a(h(CrashInfoProvider(), AppContextManager.getApplicationContext() as Application))
    }

    private fun registerCrashPlugins(builder: a_3) {
        if (PatchProxy.proxy(arrayOf(builder), this, InitGodzillaTask.quickRedirect, false, 949).isSupported) return
        builder.a(com.bytedance.platform.godzilla.crash.d.d())
        builder.a(f())

        builder.a(com.bytedance.platform.godzilla.crash.a.a_2())
        builder.a(com.bytedance.platform.godzilla.crash.d.a_2())
        builder.a(c_2())
        builder.a(d_2(AppContextManager.getApplicationContext() as Application))
        // The argument evaluates to 512 * 1024 = 524288.
        builder.a(g(512 * 1024))
        builder.a(CrashExtraPlugin())
    }

    private fun registerAnrPlugins(builder: a_3) {
        if (PatchProxy.proxy(arrayOf(builder), this, InitGodzillaTask.quickRedirect, false, 953).isSupported) return
        builder.a(com.bytedance.platform.godzilla.anr.b_2())
        builder.a(com.bytedance.platform.godzilla.anr.a_2())
    }

    private fun registerSysoptPlugins(builder: a_3) {
        if (PatchProxy.proxy(arrayOf(builder), this, InitGodzillaTask.quickRedirect, false, 950).isSupported) return
        builder.a(com.bytedance.platform.godzilla.sysopt.i())
        builder.a(j())
    }

    private fun registerExceptionPlugins(builder: a_3) {
        if (PatchProxy.proxy(arrayOf(builder), this, InitGodzillaTask.quickRedirect, false, 947).isSupported) return
        builder.a(com.bytedance.platform.godzilla.crash.b_2())
        builder.a(com.bytedance.platform.godzilla.crash.i())
        builder.a(com.bytedance.platform.godzilla.crash.h())
    }

    class CrashInfoProvider : h.a_2 {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun b(): MutableList<com.bytedance.platform.godzilla.common.CrashPortrait>? {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, CrashInfoProvider.quickRedirect, false, 946);
            if (proxyResult.isSupported) {
                return proxyResult.result as MutableList<com.bytedance.platform.godzilla.common.CrashPortrait>?
            }
            // Reads crashPortrait from the IGodzillaService found through ServiceManager; the
            // nullable return type lets a null list pass through.
            return ServiceManager.getService(IGodzillaService::class.java).crashPortrait
        }

        override fun a(): String {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, CrashInfoProvider.quickRedirect, false, 943)
            if (proxyResult.isSupported) {return proxyResult.result as String;}
            // Returns the version code as a decimal string, e.g. 1234 becomes "1234".
            return AppInfoManager.getVersionCode().toString();
        }

        override fun a(crashLog: com.bytedance.platform.godzilla.common.CrashPortrait?) {
            if (PatchProxy.proxy(arrayOf(crashLog), this, CrashInfoProvider.quickRedirect, false, 945).isSupported) return
            // Only logs the portrait it receives, appended by string templating, so a null
            // portrait prints as "null".
            LsLog.info("LsInitTask", "GodzillaInitTask onCrashCatchSucceed$crashLog")
        }

        override fun c(): Int {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, CrashInfoProvider.quickRedirect, false, 944)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int;
            }
            // Returns the update version code converted with toInt().
            return AppInfoManager.getUpdateVersionCode().toInt();

        }
    }
}
