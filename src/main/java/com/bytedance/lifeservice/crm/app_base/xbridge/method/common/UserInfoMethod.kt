/*
 * Answers getUserInfo bridge calls with the current account's profile. handle() looks up
 * IAccountService through ServiceManager and fails when either the service or its userInfo is
 * null. Otherwise it copies each field into a result model made by XBridgeUtils.createModel,
 * replacing nulls with empty strings, false or 0L, and builds the nested department model the same
 * way. Only loginType may be left null in the reply.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.common

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

public class UserInfoMethod : UserInfoMethodBase() {

    override fun handle(params: UserInfoParams, callback: CompletionBlock<UserInfoResult>, type: XBridgePlatformType) {

        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        val userInfo = accountService?.userInfo
        // A missing service and a missing userInfo both end here with code 0, so a caller cannot
        // tell the two cases apart.
        if (userInfo == null) {
            callback.onFailure(0, "empty user info")
            return
        }

        val result = XBridgeUtils.createModel(UserInfoResult::class.java).apply {
            employeeId = userInfo.employeeId ?: ""
            name = userInfo.name ?: ""
            email = userInfo.email ?: ""
            avatar = userInfo.avatar ?: ""
            enName = userInfo.enName ?: ""
            city = userInfo.city ?: ""
            workCountry = userInfo.workCountry ?: ""
            sequence = userInfo.sequence ?: ""
            isLeader = userInfo.isLeader ?: false
            // Every department field is filled even when userInfo.department is null, giving three
            // empty strings in that case.
            department = XBridgeUtils.createModel(DepartmentModel::class.java).apply {
                name = userInfo.department?.name ?: ""
                enName = userInfo.department?.enName ?: ""
                id = userInfo.department?.id ?: ""
            }
            loginTime = userInfo.loginTime ?: 0L
            extraInfo = userInfo.extraInfo ?: ""
            // Ordinal of the login type from the last login, if known
            loginType = ServiceManager.get().getService(IAccountService::class.java)?.lastLoginInfo?.type?.ordinal
        }
        callback.onSuccess(result)
    }
}
