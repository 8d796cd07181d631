/*
 * Coroutine launch helpers. One is bound to a lifecycle owner, one runs on the main thread with no
 * owner, and one moves work to the IO pool and returns its result.
 */
package com.bytedance.android.ktx.coroutine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Its launch adds the given context to the lifecycle scope's own, so passing a dispatcher
 * overrides the scope's main dispatcher.
 */
object CoroutineUtil {
    /** Runs block in the owner's scope, so it is cancelled when the owner is destroyed. */
    fun launch(owner: LifecycleOwner, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch(context, block = block)
}

/** Starts block on the main thread, not bound to any lifecycle. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)

/** Runs block on the IO pool and hands its result back to the caller's context. */
suspend fun <T> awaitTask(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)
