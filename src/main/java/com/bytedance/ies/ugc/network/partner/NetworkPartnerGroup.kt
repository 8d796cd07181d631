/*
 * Runs each network call through registered partners inside one interceptor. Request blockers may
 * answer early, request handlers edit a PartnerRequest, and response blockers may answer before
 * the network. The chain then proceeds; exception handlers decide whether a failure is rethrown,
 * and response handlers edit the PartnerResponse. Every partner is timed into the
 * InterceptContext's monitor, and the total is reported however the call ends. Bystanders learn of
 * each stage through messages posted to one shared background thread.
 */
package com.bytedance.ies.ugc.network.partner

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import com.bytedance.ies.ugc.network.partner.monitor.PartnerMonitor
import com.bytedance.ies.ugc.network.partner.mutable.PartnerRequest
import com.bytedance.ies.ugc.network.partner.mutable.PartnerResponse
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor

class NetworkPartnerGroup {

    /**
     * At each stage the partner lists are walked in list order; blockers serve both the request
     * and the response blocking stage.
     */
    private class PartnerInterceptor : Interceptor {
        private lateinit var blockers: List<NetworkPartner.Blocker>
        private lateinit var requestHandlers: List<NetworkPartner.RequestHandler>
        private lateinit var responseHandlers: List<NetworkPartner.ResponseHandler>
        private lateinit var exceptionHandlers: List<NetworkPartner.ExceptionHandler>
        private lateinit var bystanders: List<NetworkPartner.Bystander>

        override fun intercept(chain: Interceptor.Chain): SsResponse<*>? {
            // Start of the total time, recorded in the finally block on every exit, including
            // early blocker returns and thrown errors.
            val startTime = SystemClock.uptimeMillis()

            var retryCount = 0
            var request = chain.request()
            // One PartnerRequest is passed to request blockers, request handlers and response
            // blockers; the request sent onward is read back from it after the handlers.
            val partnerRequest = PartnerRequest(request)
            // Stays empty unless a response arrives with an x-tt-logid header, so blocked and
            // failed calls are reported without one.
            var logId = ""
            val context04Request = InterceptContext(chain)
            val monitor = context04Request.monitor
            try {
                val responseFromBlockRequest =
                    runBlockers(partnerRequest, context04Request)
                // The first non-null blocker response ends the call: no start or proceed notice,
                // no handlers and no network call; bystanders get only finish.
                if (responseFromBlockRequest != null) {
                    notifyFinish(request, responseFromBlockRequest, null)
                    return responseFromBlockRequest
                }

                notifyRequestStart(request)

                request = runRequestHandlers(partnerRequest, context04Request)

                val blockResponse =
                    runResponseBlockers(partnerRequest, context04Request)
                if (blockResponse != null) {
                    notifyFinish(request, blockResponse, null)
                    return blockResponse
                }

                notifyRequestProceed(request)

                var proceedStartTime = SystemClock.uptimeMillis()
                // runCatching keeps a proceed failure from skipping the proceed timing and lets it
                // reach bystanders and exception handlers first.
                val catchResponse = kotlin.runCatching {
                    chain.proceed(request)
                }
                monitor.recordProceed(SystemClock.uptimeMillis() - proceedStartTime)

                catchResponse.exceptionOrNull()?.let {
                    notifyError(it)
                    // retryCount is still 0 here; a false result means no handler took the error,
                    // so finish is posted with it and it is rethrown.
                    if (!runExceptionHandlers(
                            PartnerRequest(request),
                            context04Request,
                            it,
                            retryCount
                        )
                    ) {
                        //handleException 返回 false 继续抛
                        notifyFinish(request, null, it)
                        throw it
                    }
                }

                val response = catchResponse.getOrThrow()
                notifyResponse(response)

                val responseIntoRequest = PartnerResponse(response)
                logId = responseIntoRequest.headers["x-tt-logid"] ?: ""
                // 处理返回参数
                val responseResult = runResponseHandlers(responseIntoRequest, context04Request)

                notifyFinish(request, responseResult, null)

                return responseResult
            } finally {
                // Read after the handlers ran, so the reported path is the edited request's path;
                // the report runs after every notification posted earlier.
                val path = request.path
                val totalTime = SystemClock.uptimeMillis() - startTime
                monitor.recordTotal(totalTime)
                // 在旁观者线程上报监控数据
                globalBystanderHandler.post {
                    PartnerMonitor.report(path, logId, monitor)
                }
            }
        }

        /**
         * Calls blockRequest on each blocker in order and returns the first non-null response,
         * skipping the rest; any throw is posted to bystanders as an error and rethrown.
         */
        private fun runBlockers(
            request: PartnerRequest,
            context: InterceptContext
        ): SsResponse<*>? {
            val monitor = context.monitor
            try {
                blockers.forEach {
                    var blockerStartTime = SystemClock.uptimeMillis()
                    val response = it.blockRequest(request, context)
                    monitor.recordBlocker(it.name, SystemClock.uptimeMillis() - blockerStartTime)
                    if (response != null) {
                        return response
                    }
                }
            } catch (e: Throwable) {
                notifyError(e)
                throw e
            }
            return null
        }

        private fun runRequestHandlers(
            request: PartnerRequest,
            context: InterceptContext
        ): Request {
            val monitor = context.monitor
            requestHandlers.forEach {
                var handlerStartTime = SystemClock.uptimeMillis()
                it.handleRequest(request, context)
                monitor.recordRequestHandler(it.name, SystemClock.uptimeMillis() - handlerStartTime)
            }
            return request.request
        }

        /**
         * Same loop as runBlockers but through blockResponse, recorded by recordBlocker too, so a
         * blocker's two phases share one monitor name.
         */
        private fun runResponseBlockers(
            request: PartnerRequest,
            context: InterceptContext
        ): SsResponse<*>? {
            val monitor = context.monitor
            try {
                blockers.forEach {
                    var blockerStartTime = SystemClock.uptimeMillis()
                    val response = it.blockResponse(request, context)
                    monitor.recordBlocker(it.name, SystemClock.uptimeMillis() - blockerStartTime)
                    if (response != null) {
                        return response
                    }
                }
            } catch (e: Throwable) {
                notifyError(e)
                throw e
            }
            return null
        }

        private fun runResponseHandlers(
            response: PartnerResponse<*>,
            context: InterceptContext
        ): SsResponse<*>? {
            val monitor = context.monitor
            responseHandlers.forEach {
                var handlerStartTime = SystemClock.uptimeMillis()
                it.handleResponse(response, context)
                monitor.recordResponseHandler(it.name, SystemClock.uptimeMillis() - handlerStartTime)
            }
            return response.response
        }

        /**
         * Calls handlers in order until one returns true; later handlers are skipped, though their
         * near-zero time is still recorded. The retry argument is the current handled flag, always
         * false when a handler is called. Example: A returns false, B returns true, C is not
         * called, result true; with no handlers, the result is false.
         */
        private fun runExceptionHandlers(
            request: PartnerRequest,
            context: InterceptContext,
            throwable: Throwable,
            retryCount: Int
        ): Boolean {
            var handled = false
            val monitor = context.monitor

            exceptionHandlers.forEach {
                var handlerStartTime = SystemClock.uptimeMillis()
                handled = if (!handled) {
                    it.handleException(request, context, throwable, retryCount, handled)
                } else {
                    true
                }
                monitor.recordExceptionHandler(it.name, SystemClock.uptimeMillis() - handlerStartTime)
            }
            return handled
        }

        /**
         * Each notify method posts one message that loops over all bystanders, so callbacks run
         * one at a time on the bystander thread in posting order, possibly after intercept has
         * returned.
         */
        private fun notifyRequestStart(request: Request) {
            globalBystanderHandler.post {
                bystanders.forEach {
                    it.onRequestStart(request)
                }
            }
        }

        private fun notifyRequestProceed(request: Request) {
            globalBystanderHandler.post {
                bystanders.forEach {
                    it.onRequestProceed(request)
                }
            }
        }

        private fun notifyResponse(response: SsResponse<*>) {
            globalBystanderHandler.post {
                bystanders.forEach {
                    it.onResponse(response)
                }
            }
        }

        private fun notifyError(throwable: Throwable) {
            globalBystanderHandler.post {
                bystanders.forEach {
                    it.onError(throwable)
                }
            }
        }

        private fun notifyFinish(
            request: Request,
            response: SsResponse<*>?,
            throwable: Throwable?
        ) {
            globalBystanderHandler.post {
                bystanders.forEach {
                    it.onFinish(request, response, throwable)
                }
            }
        }

        companion object {

            /**
             * Shared by every interceptor instance; lazy starts one HandlerThread on first use.
             * dispatchMessage catches and prints any Exception from a bystander so the thread
             * keeps serving later messages; Errors are not caught.
             */
            val globalBystanderHandler: Handler by lazy {
                val bystanderThread = HandlerThread("PartnerBystanderThread")
                bystanderThread.start()
                object : Handler(bystanderThread.looper) {
                    override fun dispatchMessage(msg: Message) {
                        try {
                            super.dispatchMessage(msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
