package com.bytedance.ies.xbridge.annotation

import com.bytedance.ies.xbridge.model.idl.XBaseModel
import kotlin.reflect.KClass

/**
 * One getter/setter of a bridge model: its key, whether the caller must send it, whether its values
 * are limited (XBridgeStringEnum/XBridgeIntEnum), the model class of a nested object or list
 * element (XBaseModel for none), the element class of a plain list, and its default.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
annotation class XBridgeParamField(
    val keyPath: String = "",
    val isGetter: Boolean = true,
    val required: Boolean = false,
    val isEnum: Boolean = false,
    val nestedClassType: KClass<*> = XBaseModel::class,
    val primitiveClassType: KClass<*> = Any::class,
    val defaultValue: XBridgeDefaultValue = XBridgeDefaultValue()
)
