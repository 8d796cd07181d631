/*
 * Declares entry points that act on a route Uri or Intent, with Callback returning an error code,
 * a message and a result string.
 */
package com.ss.android.ugc.aweme.services.external.legacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ss.android.ugc.aweme.publish.JumpType

interface IAVRouterIntentParser {

    interface Callback {
        fun response(errorCode: Int, errorMsg: String, result: String)
    }

    fun handlePublishVideoRouteUri(context: Context, uri: Uri, jt: JumpType)
    fun handlePublishVideoIntent(context: Context, intent: Intent, callback: Callback)
    fun parserTo(context: Context, uri: Uri)
    /**
     * A two-argument parserTo(context, uri) call resolves to the overload above, which has no
     * defaults, so this one is reached only when an intent, possibly null, is passed.
     */
    fun parserTo(context: Context, uri: Uri, intent: Intent? = null)
    fun parserToDraftBox(context: Context, uri: Uri)
    fun directFromPushIntent(activity: Activity, uri: Uri, is2TabFeeds: Boolean)
    fun parserTo(context: Context, uri: Uri, interceptOpen: Boolean)
    fun liveCallBack(errorCode: Int?, errorMsg: String, result: String)
}
