// Stands in for the BDX bridge SDK's result entity (absent here): the data a bridge call answers with.
package com.bytedance.sdk.xbridge.protocol.entity

class BridgeResult(val data: Any?)
