/*
 * Read-only view of one container for listeners and the registry. Only kitType is always present;
 * the kit view, the provider factory and the schema data may be null, so users must handle a
 * container that lacks them.
 */
package com.bytedance.android.anniex.base.listener

import android.view.View
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.bullet.service.schema.SchemaData

/**
 * One AnnieX container instance: the engine that renders it, its kit view, its context providers
 * and the schema it was opened with.
 */
interface AnniexContainer {
    /**
     * Says which engine renders the container.
     */
    val kitType: KitType

    val kitView: View?

    val contextProviderFactory: ContextProviderFactory?

    val schemaData: SchemaData?
}
