/*
 * Suspending shorthands that run a block on the Default pool or on the main thread and return its
 * result.
 */
package com.bytedance.android.ktx.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> withBackground(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default, block)

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
