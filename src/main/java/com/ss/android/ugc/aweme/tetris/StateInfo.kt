/*
 * An immutable record that pairs an optional state with its index, priority, async flag and method
 * name.
 */
package com.ss.android.ugc.aweme.tetris

data class StateInfo<T>(val state: T?, val index: Int, val priority: Int, val async: Boolean, val methodName: String?)
