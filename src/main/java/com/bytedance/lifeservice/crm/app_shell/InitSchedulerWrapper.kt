/*
 * Runs a block between the init scheduler's start and end signals for one period; if the block
 * throws, the end signal is not sent.
 */
package com.bytedance.lifeservice.crm.app_shell

import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.InitPeriod

object InitSchedulerWrapper {
    private val TAG = "InitSchedulerWrapper"
    private val periods = arrayListOf<InitPeriod>()
    /**
     * 标记onPeriodStart 与 onPeriodEnd之间运行 block
     */
    fun runPeriod(period: InitPeriod, block: () -> Unit) {
        InitScheduler.onPeriodStart(period)
        block.invoke()
        InitScheduler.onPeriodEnd(period)
    }
}
