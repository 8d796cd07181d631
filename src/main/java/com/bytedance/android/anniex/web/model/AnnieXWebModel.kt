/*
 * Carries the settings for one web page load and acts as its own service token. Its bid is the
 * business id, and its service context is built from the global BulletEnv.
 */
package com.bytedance.android.anniex.web.model

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.BulletEnv
import com.bytedance.ies.bullet.service.base.api.BaseServiceContext
import com.bytedance.ies.bullet.service.base.api.IServiceContext
import com.bytedance.ies.bullet.service.base.api.IServiceToken
import com.bytedance.ies.bullet.service.schema.SchemaModelUnion
import kotlin.LazyThreadSafetyMode

data class AnnieXWebModel(
    val businessId: String,
    val url: String,
    val originalUri: Uri,
    val sessionId: String,
    val enablePIA: Boolean,
    val injectData: Map<String, Any>?,
    val globalProps: Map<String, Any>?,
    val schemaModelUnion: SchemaModelUnion?,
    val enterFrom: String,
    val needSccDelegate: Boolean,
) : IServiceToken {

    val customParams: MutableMap<String, String> by lazy { mutableMapOf<String, String>() }

    /**
     * Created eagerly from the session id, tagged with the business id and marked as a simple
     * card. It sits in the class body, so it is left out of the data-class equals and copy.
     */
    val bulletContext = BulletContext(sessionId).also {
        it.bid = businessId
        it.isSimpleCard = true
    }

    /**
     * Built on first access under a lock, so concurrent readers share one BaseServiceContext.
     * BulletEnv is read at that moment, not at construction.
     */
    private val serviceContextLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BaseServiceContext(BulletEnv.getInstance().context as Context, BulletEnv.getInstance().isDebug)
    }

    override val serviceContext: IServiceContext
        get() = serviceContextLazy.value

    override val bid: String
        get() = businessId
}
