/*
 * Holds process-wide runtime values in a singleton: a settable application context plus several
 * plain mutable fields that other code assigns and reads. The context getter prefers appContext
 * once it has been assigned and otherwise falls back to AppContextManager. The application getter
 * builds on that context, so assigning appContext early changes what both getters return,
 * including the context AppInfoManager.getChannel uses. SupplyToken is a value holder whose
 * equality, hash and text all come from its sign and timestamp.
 */
package com.bytedance.lifeservice.crm.utils.app

import android.app.Application
import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager

object AppRuntimeState {
    @JvmField
    var appContext: Context? = null
    val application: Application
        get() {
            val patchProxyResult = PatchProxy
                .proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8243)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Application
            }
            // The application context is taken from the context getter, so it follows appContext
            // when that is set. If that context's application context is not an Application, the
            // cast throws ClassCastException; a null one reaches the NullPointerException below.
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                return applicationContext as Application
            }
            throw NullPointerException("null cannot be cast to non-null type android.app.Application")
        }
    val context: Context
        get() {
            val patchProxyResult = PatchProxy
                .proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8242)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Context
            }
            val context = this@AppRuntimeState.appContext
            // An assigned appContext wins over AppContextManager's context, whatever kind of
            // Context it is.
            return context ?: AppContextManager.getApplicationContext()
        }
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmField
    var isDebugMode: Boolean = false
    @JvmField
    var isInitialized: Boolean = false
    /** Name of the current process, set by ShellApplication.attachBaseContext. */
    @JvmField
    var channel: String? = null
    var params: Map<String, String>? = null
    @JvmField
    var extraInfo: String? = null
    var sign: String? = null
    var appInfo: SupplyToken? = null

    class SupplyToken(val sign: String,

                      val timestamp: Long) {


        override fun equals(other: Any?): Boolean {
            val patchProxyResult = PatchProxy
                .proxy(arrayOf(other), this, changeQuickRedirect, false, 8238)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is SupplyToken) {
                return false
            }
            // Two tokens are equal only when both sign and timestamp match, the same two fields
            // hashCode combines.
            return sign == other.sign && timestamp == other.timestamp
        }

        override fun hashCode(): Int {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8237)
            // Worked example: sign "a" (hash 97) with timestamp 5 (hash 5) gives 97 * 31 + 5 =
            // 3012.
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Int
            } else sign.hashCode() * 31 + timestamp.hashCode()
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy
                .proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8240)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as String
            } else "SupplyToken(sign=" + sign + ", timestamp=" + timestamp + ')'
        }

        /**
         * Inside SupplyToken, changeQuickRedirect resolves to this companion field, not to
         * AppRuntimeState's, because the nested class's own companion is the nearer scope.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
