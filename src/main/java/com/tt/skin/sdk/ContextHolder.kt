/*
 * Looks up the application context on every call and turns any exception from that lookup into
 * null.
 */
package com.tt.skin.sdk

import android.content.Context
import com.bytedance.ies.ugc.appcontext.AppContextManager

/**
 * The application context the skin setters resolve resources with; null before the app has set it.
 */
object ContextHolder {
    fun getContext(): Context? = runCatching { AppContextManager.getApplicationContext() }.getOrNull()
}
