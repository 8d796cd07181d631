/*
 * Wraps an item callback into a config; a null executor leaves it unset, so the differ falls back
 * to MainThreadExecutor.
 */
@file:JvmName("JediDifferConfigKt")

package com.bytedance.jedi.arch.ext.list.differ

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor

fun <T> DiffUtil.ItemCallback<T>.asDifferConfig(executor: Executor? = null): JediDifferConfig<T> {
    return JediDifferConfig.Builder(this).also { executor?.let { e -> it.setExecutor(e) } }.build()
}
