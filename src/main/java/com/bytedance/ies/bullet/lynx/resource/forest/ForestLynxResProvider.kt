/*
 * Serves Lynx child-resource requests by loading each URL through ForestLoader and reporting the
 * result to the Lynx callback. The download engine and session ID come from the ForestSupport
 * helpers, and the handler either attaches the response stream or reports failure.
 */
package com.bytedance.ies.bullet.lynx.resource.forest

import com.bytedance.forest.model.Response
import com.bytedance.forest.model.Scene
import com.bytedance.ies.bullet.forest.ForestLoader
import com.bytedance.ies.bullet.forest.ForestSupport
import com.bytedance.ies.bullet.kit.resourceloader.context.DependencyContextFactory
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.api.IServiceToken
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import com.zenlafen.tasm.provider.LynxResCallback
import com.zenlafen.tasm.provider.LynxResRequest
import com.zenlafen.tasm.provider.LynxResResponse
import com.zenlafen.tasm.provider.ResProvider

internal class ForestLynxResProvider(private val token: IServiceToken) : ForestSupport, ResProvider {

    override fun request(requestParams: LynxResRequest, callback: LynxResCallback?) {
        // One response object is created per request and handed to whichever callback fires.
        val lynxResp = LynxResResponse()
        ForestLoader.load(
            url = requestParams.url,
            downloadEngine = forestDownloadEngine(token),
            config = TaskConfig().apply {
                // The task context is built from every dependency the token holds.
                taskContext = DependencyContextFactory.create(token.allDependency)
            },
            scene = Scene.LYNX_CHILD_RESOURCE,
            sessionId = sessionID(token),
            onResponse = { response: Response ->
                if (response.isSucceed()) {
                    // Any failure while handing over the stream is reported as a failed request
                    try {
                        lynxResp.setInputStream(response.provideInputStream())
                        // With a null callback the stream is still opened but the outcome goes
                        // nowhere.
                        callback?.onSuccess(lynxResp)
                    } catch (e: Throwable) {
                        BulletLogger.printLog("Forest request ${requestParams.url} failed, ${e.message}", LogLevel.E, "ForestLynxRequestProvider")
                        callback?.onFailed(lynxResp)
                    }
                } else {
                    // Forest's error details go only to the log; Lynx receives a response with no
                    // stream set.
                    BulletLogger.printLog("Forest request ${requestParams.url} failed, ${response.errorInfo}", LogLevel.E, "ForestLynxRequestProvider")
                    callback?.onFailed(lynxResp)
                }
            }
        )
    }
}
