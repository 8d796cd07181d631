package com.bytedance.sdk.xbridge.cn

import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

/** The params and result model classes a bridge method takes and answers with. */
data class MethodSchema<P : XBaseParamModel, R : XBaseResultModel>(
        val paramModelClazz: Class<P>,
        val resultModelClazz: Class<R>
)
