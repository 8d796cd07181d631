package com.bytedance.sdk.xbridge.cn.registry.core.exception

/**
 * 异常的输入参数
*/
class IllegalInputParamException(message: String) : XBridgeException(message){
}
