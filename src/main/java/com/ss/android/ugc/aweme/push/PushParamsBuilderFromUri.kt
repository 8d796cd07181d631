/*
 * A function object that fills a PushParamsBuilder from a URI, using its gd_label query value and
 * full string and always setting from-push to true; a null URI leaves both strings null.
 */
package com.ss.android.ugc.aweme.push

import android.net.Uri

class PushParamsBuilderFromUri(private val uri: Uri?) :
    (IPushParamsManager.PushParamsBuilder) -> Unit {
    override fun invoke(builder: IPushParamsManager.PushParamsBuilder) {
        builder.setGdLabel(uri?.getQueryParameter("gd_label"))
        builder.setOriginUri(uri?.toString())
        builder.setFromPush2(true)
    }
}
