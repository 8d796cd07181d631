/*
 * Runs as one init task that installs the network client, obtains the tracker service and logs, in
 * milliseconds, the time both steps took.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.common.utility.NetworkClient
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.inittask.tracker.RetrofitNetworkClient
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

/**
 * Starts the tracker service, so its id listener is registered before the tasks that read the
 * device and install ids (settings, account, network, ...) run. The tracker SDK's requests go
 * through the network stack (tracker/RetrofitNetworkClient), installed as the default client first.
 */
class InitBdtrackerTask : InitTask() {
    override fun run() {
        LsLog.info("InitTask", "InitBdtrackerTask start")
        // The logged time spans both the client setup and the service lookup.
        val start = System.currentTimeMillis()
        NetworkClient.setDefault(RetrofitNetworkClient())
        // The returned service is not kept; only the lookup's creation of the service matters
        // here.
        ServiceManager.getService(IBdtrackerService::class.java)
        LsLog.info("InitTask", "InitBdtrackerTask end, time=${System.currentTimeMillis() - start} ms")
    }
}
