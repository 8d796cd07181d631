/*
 * Declares a contract for carrying push-related values: a label string, an origin URI string and a
 * from-push flag. A Params value can be applied to an Intent or SmartRoute, read back for a
 * Context, or used to initialize state. PushParamsBuilder holds the same three fields behind
 * setters.
 */
package com.ss.android.ugc.aweme.push

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.router.SmartRoute
import java.io.Serializable

interface IPushParamsManager {

    /**
     * Both deal methods return an Intent or SmartRoute, so callers should continue with the
     * returned object rather than the one they passed in.
     */
    fun dealIntent(intent: Intent, params: Params): Intent

    fun dealSmartRouter(router: SmartRoute, params: Params): SmartRoute

    fun getParams(context: Context?): Params?

    //from intent extend
    fun dealIntentFromExtend(intent: Intent, context: Context?): Intent

    /**
     * The FromExtend variants take a Context instead of a Params value.
     */
    fun dealSmartRouterFromExtend(router: SmartRoute, context: Context?): SmartRoute

    fun getDataSourceHash(context: Context?): Int?

    fun initByParams(context: Context, params: Params?)

    fun initByIntent(activity: FragmentActivity)

    /**
     * isFromPush is a var that takes part in equals and hashCode, so changing it while a Params
     * sits in a hash-based collection makes it unfindable there.
     */
    data class Params(
        val gdLabel: String? = null,
        val originUri: String? = null,
        var isFromPush: Boolean = false
    ) :
        Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false

            if (gdLabel != other.gdLabel) return false
            if (originUri != other.originUri) return false
            if (isFromPush != other.isFromPush) return false

            return true
        }

        // Both null strings count as 0 and false counts as 0, so Params() hashes to 0.
        override fun hashCode(): Int {
            var result = gdLabel?.hashCode() ?: 0
            result = 31 * result + (originUri?.hashCode() ?: 0)

            result = 31 * result + (if (isFromPush) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Params(gdLabel=$gdLabel, originUri=$originUri, isFromPush=$isFromPush)"
        }

    }

    /**
     * The private fields start as null, null and false, matching the Params defaults.
     */
    class PushParamsBuilder {
        @Suppress("unused")
        companion object Companion

        private var gdLabel: String? = null
        private var originUri: String? = null
        private var isFromPush: Boolean = false

        fun setGdLabel(gd_label: String?) {
            gdLabel = gd_label
        }

        fun setOriginUri(uri: String?) {
            originUri = uri
        }

        fun setFromPush2(isFromPush2: Boolean) {
            isFromPush = isFromPush2
        }
    }
}
