// Stands in for the bridge SDK's protocol (com.bytedance.sdk.xbridge.cn.protocol, absent here): how a
// container's raw calls (P) and results (R) are read and written; a config may hold one.
package com.bytedance.sdk.xbridge.cn.protocol

interface BridgeProtocol<P, R>
