/*
 * Transport kinds passed to StateListener.onOpen; every non-USB underlying type maps to WebSocket.
 */
package com.bytedance.debugrouter;

public enum ConnectionType {
    WebSocket,
    USB,
}
