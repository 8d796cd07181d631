/*
 * A no-op feedback service: the screenshot editor is never started and the method reports false,
 * getFeedbackInfo never invokes its callback, and no feedback model is ever available.
 */
package com.bytedance.lifeservice.crm.feedback_api

import android.content.Context
import android.net.Uri

import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel

class DefaultFeedbackService : IFeedbackService {

    override fun startScreenshotEditActivity(context: Context, uri: Uri, sceneCode: Int): Boolean {
        // do nothing
        return false
    }

    /**
     * The callback is dropped unused, so callers that wait on it get no result.
     */
    override fun getFeedbackInfo(callback: (FeedbackInfoModel) -> Unit, isShowToast: Boolean, behavior: String?) {
        // do nothing
    }

    override fun getFeedbackInfoModel(): FeedbackInfoModel? {
        // do nothing
        return null
    }
}
