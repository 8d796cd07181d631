/*
 * Process-wide map from bridge method class to its schema, usable for concurrent registration and
 * lookup.
 */
package com.bytedance.sdk.xbridge.cn

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Schemas of the bridge methods, registered by each method class when it is created; converters
 * look up a method's params model here to turn a page's JSON into the method's params.
 */
object BridgeRegistry {
    private val schemas = ConcurrentHashMap<Class<*>, MethodSchema<*, *>>()

    fun register(clazz: Class<out IDLXBridgeMethod>, schema: MethodSchema<*, *>) {
        // Registering a class again replaces its earlier schema.
        schemas[clazz] = schema
    }

    fun schemaOf(clazz: Class<out IDLXBridgeMethod>): MethodSchema<*, *>? = schemas[clazz]

    /**
     * Null when the class was never registered; otherwise the schema's params model class.
     */
    fun resolve(clazz: Class<out IDLXBridgeMethod>): Class<out XBaseParamModel>? = schemas[clazz]?.paramModelClazz
}
