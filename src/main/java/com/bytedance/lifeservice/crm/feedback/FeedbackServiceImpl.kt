/*
 * Fetches feedback info over the network, keeps it in the shared InfoCache singleton and hands it
 * to callers through a callback. getFeedbackModel-style reads then return that cached value
 * without fetching. Opening the screenshot editor is passed on to ScreenShotEditActivity.
 */
package com.bytedance.lifeservice.crm.feedback

import android.content.Context
import android.net.Uri
import com.bytedance.lifeservice.crm.feedback.FeedbackInfoHolder.InfoCache
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackService
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2
import com.bytedance.lifeservice.crm.netrequest.NetResponse
import com.bytedance.lifeservice.crm.utils.log.LsLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FeedbackServiceImpl : IFeedbackService {

    val TAG = "FeedbackServiceImpl"

    override fun getFeedbackInfo(callback: (FeedbackInfoModel?) -> Unit, forceUpdate: Boolean, url: String?) {
        // The work runs in GlobalScope on the Main dispatcher, so the callback runs on the main
        // thread and this method returns before any result arrives; the job is not tied to a
        // lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            // 如果已经缓存了,并且不是强制更新缓存，直接返回
            InfoCache.INSTANCE.info?.run {
                if (!forceUpdate) {
                    LsLog.info(TAG, "info is already cached, info:$this")
                    callback(this)
                    return@launch
                }
            }
            // 否则执行请求网络
            // FeedbackLinkRequest is Java: its suspending fetch takes the continuation itself.
            @Suppress("UNCHECKED_CAST")
            val response = suspendCoroutineUninterceptedOrReturn<NetResponse<out ResponseEntity2<FeedbackInfoModel>>> {
                FeedbackLinkRequest.INSTANCE.fetchFeedbackLink(url, it)
            }
            if (response.isSuccess) {
                // A successful response whose data is null still overwrites the cache with null
                // and calls back with null.
                val info = response.resultOrThrow?.getData()
                InfoCache.INSTANCE.info = info
                callback(info)
                LsLog.info(TAG, "get feedback info success, info:$info")
            } else {
                // On failure the cache keeps its earlier value.
                callback(null)
                LsLog.error(TAG, "get feedback info failed, response:$response")
            }
        }
    }

    override fun startScreenshotEditActivity(context: Context, imageUri: Uri, requestedOrientation: Int): Boolean {
        return ScreenShotEditActivity.openEditor(context, imageUri, requestedOrientation)
    }

    /**
     * Reads the shared cache only and never triggers a fetch.
     */
    override fun getFeedbackInfoModel(): FeedbackInfoModel? {
        return InfoCache.INSTANCE.info
    }

}
