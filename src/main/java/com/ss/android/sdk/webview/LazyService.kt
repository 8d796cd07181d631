/*
 * create runs on the first get, only once, under lazy's synchronized default.
 */
package com.ss.android.sdk.webview

/**
 * Holds one service, created on first request.
 */
class LazyService<S : Any>(create: () -> S) {
    private val instance by lazy(create)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T? = instance as T
}
