package com.bytedance.sdk.xbridge.cn.registry.core.exception

/**
 * 非法操作的异常
*/
class IllegalOperationException(message: String) : XBridgeException(message){
}
