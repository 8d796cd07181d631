/*
 * Keeps a list of handlers, filled by hand or, once only, from ServiceLoader, and sends each
 * schema to the first handler in list order that accepts it.
 */
package com.bytedance.ies.stark.framework

import java.util.ServiceLoader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Schema handlers of the debug tool (added by hand, or listed for ServiceLoader as ISchemaHandler);
 * a schema goes to the first handler that supports it.
 */
object SchemaManager {

    private val handlers = CopyOnWriteArrayList<ISchemaHandler>()
    private var autoHandlersLoaded = false

    fun initAutoHandlers() {
        if (autoHandlersLoaded) return
        autoHandlersLoaded = true
        val iterator = ServiceLoader.load(ISchemaHandler::class.java, javaClass.classLoader).iterator()
        while (iterator.hasNext()) {
            // A provider that fails to load or construct is logged and skipped, so the rest still
            // load.
            try {
                addSchemaHandler(iterator.next())
            } catch (e: Throwable) {
                XDBLog.e("schema", e)
            }
        }
    }

    fun addSchemaHandler(handler: ISchemaHandler) {
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    fun canHandleSchema(schema: String?): Boolean =
        schema != null && handlers.any { it.isUrlSupported(schema) }

    fun handleSchema(schema: String?): Boolean {
        if (schema == null) return false
        // If that first handler returns false, no later handler is tried; a null schema is never
        // passed on to any handler.
        return handlers.firstOrNull { it.isUrlSupported(schema) }?.handleUrl(schema) ?: false
    }
}
