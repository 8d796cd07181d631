package com.bytedance.sdk.xbridge.cn.registry.core.annotation

import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import kotlin.reflect.KClass

/**
 * Describes one getter/setter of a bridge model: its key, whether the caller must send it, its
 * default, the model class of a nested object or list element ([type]; XBaseModel.Companion for
 * none) and whether its values are limited by EnumValues/IntValues ([hasOptions]).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION)
annotation class ParamInfo(
    val name: String = "",
    val required: Boolean = false,
    val isGetter: Boolean = true,
    val hasOptions: Boolean = false,
    val type: KClass<*> = XBaseModel.Companion::class,
    val defaults: DefaultValue = DefaultValue(),
    val autoFill: Boolean = false
)
