/*
 * Extends the CRM permission service with feedback-activity and red-dot hooks.
 */
package com.bytedance.depend

import com.bytedance.lifeservice.crm.model.CrmPermissionService

interface IPushDepend: CrmPermissionService {

    fun isInFeedbackActivity(): Boolean

    //更新红点状态
    fun updateRedDot(shouldShow: Boolean)
}
