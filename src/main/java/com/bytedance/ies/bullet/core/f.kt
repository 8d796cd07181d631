package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.service.context.ContextProviderManager

/** Keeps what each container session holds; [b] lets go of a session whose page is released. */
class f private constructor() {
    fun b(context: BulletContext) {
        ContextProviderManager.remove(context.sessionId)
    }

    companion object a {
        private val instance = f()

        fun a(): f = instance
    }
}
