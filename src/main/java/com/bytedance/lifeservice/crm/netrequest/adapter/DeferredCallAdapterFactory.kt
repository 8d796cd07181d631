/*
 * Lets retrofit2 service methods return a kotlinx Deferred: the factory claims only Deferred
 * return types, and its adapter enqueues the call and completes the Deferred from the callback. A
 * successful response completes it with the body, while an unsuccessful response or a transport
 * failure completes it exceptionally. Cancelling the Deferred cancels the underlying call.
 */
package com.bytedance.lifeservice.crm.netrequest.adapter

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.CallAdapter
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.HttpException
import com.bytedance.retrofit2.SsResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

internal class DeferredCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun create(): DeferredCallAdapterFactory {
            return DeferredCallAdapterFactory()
        }
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: com.bytedance.retrofit2.Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit ask the next registered factory for any non-Deferred return
        // type.
        if (!(Deferred::class.java == getRawType(returnType))) {
            return null
        }

        if (returnType !is ParameterizedType) {
            throw IllegalStateException("Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>")
        }

        // For Deferred<out Foo> the upper bound yields Foo, so the converter parses the body as
        // Foo.
        val responseType = getParameterUpperBound(0, returnType)
        return DeferredAdapter<Any>(responseType)
    }

    private class DeferredAdapter<R>(private val responseType: Type) : CallAdapter<R, Any> {
        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): Any {
            return toDeferred(call)
        }

        fun toDeferred(call: Call<R>?): Deferred<R> {
            val deferred = CompletableDeferred<R>()

            // This handler runs on every completion, but only cancellation is passed on to the
            // call; normal completion leaves it alone.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    call?.cancel()
                }
            }
            call?.enqueue(object : Callback<R> {
                override fun onResponse(call: Call<R>, response: SsResponse<R>) {
                    // An unsuccessful response becomes an HttpException holding that response, so
                    // callers see it as a failure on await rather than as a body.
                    if (response.isSuccessful) {
                        deferred.complete(response.body())
                    } else {
                        deferred.completeExceptionally(HttpException(response))
                    }
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })

            return deferred
        }
    }
}
