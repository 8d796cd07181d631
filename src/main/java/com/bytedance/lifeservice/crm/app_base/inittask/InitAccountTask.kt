/*
 * Start-up task that runs the account setup calls and then asks AccountInitHelper for its device
 * config listener, logging how long the work took.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.log.LsLog

class InitAccountTask : InitTask() {
    override fun run() {
        LsLog.info(TAG, "InitAccountTask start")
        val startTime = System.currentTimeMillis()
        initAccount()
        LsLog.info(TAG, "InitAccountTask end, time=" + (System.currentTimeMillis() - startTime) + " ms")
    }

    private fun initAccount() {
        com.ss.android.account.d.a().c()
        // The value this returns is not used.
        AccountInitHelper.getDeviceConfigListener()
    }

    companion object {
        private const val TAG = "InitTask"
    }
}
