package com.bytedance.ies.bullet.service.base.web

/** Why a page's render process went away: [a] whether it crashed, [b] the renderer's priority then. */
class d(private val didCrash: Boolean, private val priority: Int) {
    fun a(): Boolean = didCrash

    fun b(): Int = priority
}
