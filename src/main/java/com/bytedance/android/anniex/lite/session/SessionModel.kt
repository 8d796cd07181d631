/*
 * Describes one session: its scenes, ids, kit type, original schema string and parsed schema. It
 * also holds a context and context providers that release clears.
 */
package com.bytedance.android.anniex.lite.session

import android.content.Context
import android.os.Bundle
import com.bytedance.ies.bullet.core.common.Scenes
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.IReleasable
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.bullet.service.schema.SchemaModelUnion

class SessionModel constructor(
    val scenes: Scenes,
    val sessionId: String,
    val bid: String,
    private val bundle: Bundle,
    val originSchema: String,
    val kitType: KitType,
    val schemaModelUnion: SchemaModelUnion
) : IReleasable {

    var context: Context? = null

    val contextProviderFactory: ContextProviderFactory = ContextProviderFactory()

    /**
     * The map can be reassigned only inside this class, so callers change its contents instead.
     */
    var extraParams: MutableMap<String, Any> = mutableMapOf()
        private set

    /**
     * Fields set at construction stay readable after release; only the context and providers are
     * cleared.
     */
    override fun release() {
        context = null
        contextProviderFactory.removeAll()
    }
}
