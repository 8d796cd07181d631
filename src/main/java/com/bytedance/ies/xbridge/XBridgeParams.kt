package com.bytedance.ies.xbridge

/** The older bridge methods' name for the params map of one call. */
typealias XBridgeParams = XReadableMap
