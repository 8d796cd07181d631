/*
 * Spreads a template load error to three places in order: the lifecycle failure callback, the
 * delegate's template load listener if one is set, and an error-level log with the url and session
 * id.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.api.LogLevel

internal class LoadTemplateErrorHandler(
        private val listener: IBulletLifeCycle,
        private val url: String,
        private val kitView: LynxKitView,
        private val useForest: Boolean
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // The url string is parsed back into a Uri for the lifecycle.
        listener.onLoadFail(Uri.parse(url), e)

        // A null listener skips only this step; the log below still runs.
        kitView.delegate.getTemplateLoadListener()?.onTemplateLoadFailed(url, e)

        BulletLogger.printLog(
                "${if (useForest) "Forest" else "RL"} load template error. url: $url, session: ${kitView.sessionId}, $e",
                LogLevel.E, "XLynxKit"
        )
    }
}
