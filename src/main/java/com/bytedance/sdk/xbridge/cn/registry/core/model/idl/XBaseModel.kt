/*
 * Base interface for bridge models, which can be converted to a map or to JSON.
 */
package com.bytedance.sdk.xbridge.cn.registry.core.model.idl

import org.json.JSONObject

/**
 * A bridge model: an interface whose getters/setters are read and written by key. Instances come
 * from ModelFactory; [convert] gives the wire map, [toJSON] the same as JSON. The companion is the
 * marker for an untyped field in ParamInfo.type.
 */
interface XBaseModel {
    /**
     * The return type is nullable, though ModelFactory's proxies always return a map.
     */
    fun convert(): Map<String, Any>?

    fun toJSON(): JSONObject

    companion object
}
