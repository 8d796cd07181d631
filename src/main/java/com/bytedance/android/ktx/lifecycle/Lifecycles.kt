package com.bytedance.android.ktx.lifecycle

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches block in the owner's scope; a failure is logged instead of crashing the app. */
fun LifecycleOwner.launchCatching(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(CoroutineExceptionHandler { _, e -> Log.e("launchCatching", "coroutine failed", e) }, block = block)
