/*
 * Provides a chainable callback holder for an asynchronous service call; each registration returns
 * the same instance, and the deprecated onError and onResult just forward to onFailure and
 * onComplete.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

// 异步调用服务结果
open class AsyncResult<R> {
    @Deprecated(
        "该方法已废弃",
        replaceWith = ReplaceWith("onFailure(action)"),
        level = DeprecationLevel.WARNING
    )
    fun onError(action: (error: Throwable) -> Unit): AsyncResult<R> {
        onFailure(action)
        return this
    }

    @Deprecated(
        "该方法已废弃",
        replaceWith = ReplaceWith("onComplete(action)"),
        level = DeprecationLevel.WARNING
    )
    fun onResult(action: (result: Result<R>) -> Unit): AsyncResult<R> {
        onComplete(action)
        return this
    }

    /**
     * 调用完成
     */
    open fun onComplete(action: (result: Result<R>) -> Unit): AsyncResult<R> {
        // This base implementation discards the action, so callbacks run only when a subclass
        // overrides these methods.
        return this
    }
    /**
     * 调用失败
     */
    open fun onFailure(action: (throwable: Throwable) -> Unit): AsyncResult<R> {
        return this
    }

    /**
     * 调用成功
     */
    open fun onSuccess(action: (result: R) -> Unit): AsyncResult<R> {
        return this
    }
}
