package com.bytedance.lifeservice.crm.assistant_api.model

import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel

/**
 * @param feedbackInfoModel 反馈页面数据
 *
 */
data class FeedbackInfoUpdateEvent(val feedbackInfoModel: FeedbackInfoModel?)
