/*
 * Declares what the host supplies to the account module: main page schema and URL, employee
 * websocket connect and disconnect, and inherited permission methods.
 */
package com.bytedance.lifeservice.crm.account_api

import com.bytedance.lifeservice.crm.model.CrmPermissionService

interface IAccountDepend: CrmPermissionService {

    fun mainPageSchema(): String

    fun mainPageUrl(): String

    fun connectEmployeeWsChannel()

    fun disconnectEmployeeWsChannel()
}
