package com.bytedance.sdk.xbridge.cn.registry.core.exception

/**
 * 异常的输出参数
 */
class IllegalOutputParamException(message: String) : XBridgeException(message){
}
