// Stands in for the bridge SDK's protocol marker (absent here): a method implementing it says it
// answers on the newer bridge protocol; it adds no members.
package com.bytedance.sdk.xbridge.cn.protocol

interface XBridgeMethodProtocol
