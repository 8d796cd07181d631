package com.bytedance.helios.api.config

/**
 * What a fused call returns instead: [defaultValue] (JSON text of the value, of [typeInfo]'s type
 * when given), or else [defaultResult] read as the API's return type; neither gives that type's
 * empty value.
 */
class InterceptDefault(val defaultValue: String? = null, val typeInfo: TypeInfo? = null, val defaultResult: String? = null)
