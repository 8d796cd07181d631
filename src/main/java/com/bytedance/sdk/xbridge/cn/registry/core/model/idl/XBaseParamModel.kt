/*
 * Marker interface for bridge method params models.
 */
package com.bytedance.sdk.xbridge.cn.registry.core.model.idl

interface XBaseParamModel : XBaseModel
