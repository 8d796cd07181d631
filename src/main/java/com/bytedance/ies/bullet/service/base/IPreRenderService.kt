/*
 * preRender reports back through the callback: success gives a session id, and failure gives a
 * pool result and a session id that may be null.
 */
package com.bytedance.ies.bullet.service.base

import android.content.Context
import android.net.Uri

/** Renders a schema's page ahead of its opening, so the page opens from the pool. */
interface IPreRenderService {
    fun preRender(uri: Uri, context: Context, callback: IPreRenderCallback)
}

/** How a pre-render ended. */
interface IPreRenderCallback {
    fun onSuccess(sessionId: String)

    fun onFailed(result: PoolResult, sessionID: String?)
}
