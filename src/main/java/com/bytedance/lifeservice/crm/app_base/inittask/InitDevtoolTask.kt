/*
 * Starts debugging tools on local test builds only. run measures and logs the elapsed milliseconds
 * around initDevtools. initDevtools returns at once unless LocalTestUtils.isLocalTest holds.
 * Otherwise it fetches ILsDebugService and starts the hybrid devtool manager, AnyDoor and activity
 * stack tracking, in that order.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.app.Application
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class InitDevtoolTask : InitTask() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 923).isSupported) {
            return
        }
        LsLog.info("InitTask", "InitDevtoolTask start")
        val start: Long = System.currentTimeMillis()
        initDevtools()
        val end: Long = System.currentTimeMillis()
        LsLog.info("InitTask", "InitDevtoolTask end, time=" + (end - start) + " ms")
    }

    private final fun initDevtools(): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 924).isSupported) {
            return
        }
        // Outside local test the task only logs its timing, and the debug service is never looked
        // up.
        if (!LocalTestUtils.isLocalTest()) {
            return
        }
        val debugService = ServiceManager.get().getService(ILsDebugService::class.java)
        debugService.initHybridDevtoolManager()
        debugService.initAnyDoor()
        // The application context is cast to Application, and a context of any other type throws
        // ClassCastException.
        debugService.initActivityStack(AppContextManager.getApplicationContext() as Application)
    }
}
