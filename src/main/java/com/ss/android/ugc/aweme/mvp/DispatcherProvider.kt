/*
 * Singleton with a private constructor, reached through get, which is static for Java callers;
 * defaultDispatcher always returns Dispatchers.Default.
 */
package com.ss.android.ugc.aweme.mvp

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider private constructor() {
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    companion object {
        private val INSTANCE = DispatcherProvider()

        @JvmStatic
        fun get(): DispatcherProvider = INSTANCE
    }
}
