/*
 * Wraps a lateinit coroutine Deferred that yields the call's Result; reading it before it is
 * assigned throws.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import kotlinx.coroutines.Deferred

/**
 * 异步调用
 */
internal open class DeferredJob<R> {
    lateinit var deferred: Deferred<Result<R>>
}
