/*
 * Connection states onto which DebugRouter.getConnectionState maps the underlying router's states.
 */
package com.bytedance.debugrouter;

public enum ConnectionState {
    DISCONNECTED, DISCONNECTING, CONNECTING, CONNECTED,
}
