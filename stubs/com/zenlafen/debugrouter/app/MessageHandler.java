// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.app;

import java.util.Map;

public interface MessageHandler {
    MessageHandleResult handle(Map<String, String> parameters);

    String getName();
}
