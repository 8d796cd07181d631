package com.bytedance.android.anniex.model

import android.net.Uri
import com.zenlafen.tasm.TemplateData
import java.util.UUID

/**
 * One Lynx card to show: the schema it was made from, its template url (the schema's `url`), how its
 * view is built, the loader that fetches the template and the data the template renders with.
 * [preload] is the template fetched at creation, for the model's first load. Each model, copies
 * too, is a session of its own.
 */
data class LynxModel(
    val schema: Uri,
    val url: String?,
    val builderParams: LynxBuilderParams?,
    val loader: TemplateLoader,
    val usePreload: Boolean = false,
    val globalProps: TemplateData? = null,
) {
    private val sessionId = UUID.randomUUID().toString()

    @Volatile
    var preload: TemplatePreload? = null

    fun getSessionId(): String = sessionId
}
