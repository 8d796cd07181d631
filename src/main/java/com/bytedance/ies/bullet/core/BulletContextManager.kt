/*
 * Singleton whose release drops the session's entry from ContextProviderManager by session id. It
 * does not clear the BulletContext's own records; BulletContext.release does that.
 */
package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.service.context.ContextProviderManager

/** Keeps what each container session holds; [release] lets go of a session whose page is released. */
class BulletContextManager private constructor() {
    fun release(context: BulletContext) {
        ContextProviderManager.remove(context.sessionId)
    }

    companion object {
        private val instance = BulletContextManager()

        fun getInstance(): BulletContextManager = instance
    }
}
