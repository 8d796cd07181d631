/*
 * Turns a Retrofit-style call into a suspending result. await switches to the IO dispatcher, gets
 * the call from the provider and suspends until the callback resumes the coroutine. HTTP errors
 * and transport failures both come back as NetResponse failures instead of being thrown.
 */
package com.bytedance.lifeservice.crm.netrequest

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

abstract class CallAwaiter {

    suspend fun <T : Any> await(caller: CallProvider<T>): NetResponse<T> {
        // 在IO调度器上发起请求并等待结果
        return withContext(Dispatchers.IO) {
            awaitResponse(caller.get())
        }
    }

    private suspend fun <T : Any> awaitResponse(call: Call<T>): NetResponse<T> {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                call.cancel()
            }
            call.enqueue(ContinuationCallback(continuation))
        }
    }

    private class ContinuationCallback<T>(private val continuation: CancellableContinuation<NetResponse<T>>) :
        Callback<T> {
        override fun onResponse(call: Call<T>, response: SsResponse<T>) {
            if (response.isSuccessful) {
                continuation.resume(NetResponse.success(response))
            } else {
                // A response that is not successful is wrapped in HttpException, so callers can
                // still read its status code.
                continuation.resume(NetResponse.failure(HttpException(response)))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resume(NetResponse.failure(t))
        }

    }
}
