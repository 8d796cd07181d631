// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base.net;

import com.zenlafen.debugrouter.base.NativeMessageTransceiver;

public interface IDebugRouterWebSocketService {
    NativeMessageTransceiver init(long pushHandlePoint);
}
