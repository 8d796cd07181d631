/*
 * Adds a common-parameter interceptor to the network stack at startup. run logs and times
 * initNetRequest. initNetRequest passes a new LsmCommonParamInterceptor to
 * RetrofitUtils.addInterceptor.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_base.ability.netrequest.interceptor.LsmCommonParamInterceptor
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ttnet.utils.RetrofitUtils

/**
 * InitNetRequestTask 网络请求能力初始化
 */
class InitNetRequestTask : InitTask() {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitNetRequestTask.quickRedirect, false, 961).isSupported) return

        LsLog.info("InitTask", "InitNetRequestTask start")
        val start = System.currentTimeMillis()
        initNetRequest()
        val end = System.currentTimeMillis()
        LsLog.info("InitTask", "InitNetRequestTask end, time=${end - start} ms")
    }

    private fun initNetRequest() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitNetRequestTask.quickRedirect, false, 962).isSupported) return

        // Each run creates a fresh LsmCommonParamInterceptor, and this task keeps no reference to
        // it after handing it to RetrofitUtils.
        RetrofitUtils.addInterceptor(LsmCommonParamInterceptor())
    }
}
