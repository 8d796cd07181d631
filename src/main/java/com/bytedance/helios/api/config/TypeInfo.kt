package com.bytedance.helios.api.config

/** A (generic) type by name, for turning a fuse's default value into the API's return type. */
class TypeInfo(val rawTypeName: String, val ownerTypeName: String? = null, val typeArguments: List<TypeInfo>? = null)
