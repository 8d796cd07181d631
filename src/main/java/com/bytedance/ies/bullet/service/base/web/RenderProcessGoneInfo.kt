/*
 * Immutable; both getters return the constructor's values unchanged, and priority is passed
 * through without checks.
 */
package com.bytedance.ies.bullet.service.base.web

/** Why a page's render process went away: whether it crashed, and the renderer's priority then. */
class RenderProcessGoneInfo(private val didCrash: Boolean, private val priority: Int) {
    fun didCrash(): Boolean = didCrash

    fun rendererPriorityAtExit(): Int = priority
}
