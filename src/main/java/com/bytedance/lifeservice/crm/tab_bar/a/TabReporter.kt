/*
 * Turns tab load results, page states and login results into Slardar events and reports them. Load
 * and page reports tag the event with the current life_biz_view_id from TabBarSelection, while the
 * login report reads the last login from the account service at call time.
 */
package com.bytedance.lifeservice.crm.tab_bar.a

import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEvent
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object TabReporter {
    @JvmStatic
    fun reportLoadStatus(status: LoadStatus) {
        // A null id is reported as an empty string, so this category map never holds null.
        val bizId = TabBarSelection.getLifeBizViewId()
        val reportEvent = SlardarReportEvent(
            name = "lsmt_net_tab_v2",
            category = mapOf(
                "status" to status.status,
                "scene" to status.scene,
                "life_biz_view_id" to (bizId ?: "")
            ), metric = mapOf("duration" to status.duration), extra = mapOf("msg" to status.msg))
        SlardarReporter.report(reportEvent)
    }

    @JvmStatic
    fun reportPageStatus(status: PageStatus) {
        // Here the id goes in as returned, and no metric is sent because PageStatus has no
        // duration.
        val bizId = TabBarSelection.getLifeBizViewId()
        val reportEvent = SlardarReportEvent(
            name = "lsmt_page_tab_v2",
            category = mapOf(
                "status" to status.status,
                "scene" to status.scene,
                "life_biz_view_id" to bizId
            ), metric = null, extra = mapOf("msg" to status.msg))
        SlardarReporter.report(reportEvent)
    }

    @JvmStatic
    fun reportLoginInfo(success: Int) {
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        // With no account service or no last login, every login field is null and only success
        // carries a value.
        val loginInfo = accountService?.getLastLoginInfo()
        SlardarReporter.report(
            SlardarReportEvent(
                name = "lsmt_crm_info_result",
                category = mapOf(
                    "success" to success,
                    "loginType" to loginInfo?.type,
                    "accountID" to loginInfo?.userInfo?.getDepartmentIdOrEmployeeId(),
                    "employeeId" to loginInfo?.userInfo?.employeeId

                ), metric = mapOf(), extra = mapOf()
            )
        )
    }
}
