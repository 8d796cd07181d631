/*
 * A feedback dependency contract that adds nothing beyond the permission service.
 */
package com.bytedance.lifeservice.crm.feedback_api

import com.bytedance.lifeservice.crm.model.CrmPermissionService

interface IFeedbackDepend : CrmPermissionService
