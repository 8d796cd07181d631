/*
 * Data class for one card. equals, hashCode and copy cover only the constructor fields, so two
 * equal models may have different session ids and preloads. Each instance draws a random session
 * id when it is built, and AnnieXApiHelper and LynxModelLauncher key on that id. preload is
 * volatile so a TemplatePreload set on one thread is seen by reads on another.
 */
package com.bytedance.android.anniex.model

import android.net.Uri
import com.zenlafen.tasm.TemplateData
import java.util.UUID

/**
 * One Lynx card to show: the schema it was made from, its template url (the schema's `url`, or the
 * schema itself), how its view is built, the loader that fetches the template and the data the
 * template renders with.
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
    val enableSSR: Boolean = false,
    val ssrOptions: Options? = null,
) {
    /** Server-side rendering: where the hydrate template comes from and the data it renders with. */
    data class Options(val ssrUrl: String? = null, val globalProps: TemplateData? = null)

    /** The card hydrates a server-rendered card with the template of [ssrData] (the SSR options' url). */
    val isSSRHydrate: Boolean
        get() = enableSSR && ssrOptions != null

    /**
     * Null when there are no SSR options or they name no url, even when enableSSR is true.
     */
    val ssrData: String?
        get() = ssrOptions?.ssrUrl

    /**
     * copy runs the constructor again, so a copy, such as the one renderSSRHydrate makes, gets a
     * fresh id.
     */
    private val sessionId = UUID.randomUUID().toString()

    @Volatile
    var preload: TemplatePreload? = null

    fun getSessionId(): String = sessionId
}
