/*
 * Keeps one global debug flag, which stays off until code sets it.
 */
package com.bytedance.ies.xelement

/**
 * The elements' debug switch (AudioLogger writes straight to logcat when it is on).
 */
object DebugConfig {
    var isDebug: Boolean = false
}
