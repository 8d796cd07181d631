/*
 * handle takes a message's parameters as string pairs and returns the result.
 */
package com.bytedance.debugrouter.app;

import java.util.Map;

/** Answers the router's app messages that carry its name. */
public interface MessageHandler {
    MessageHandleResult handle(Map<String, String> parameters);

    String getName();
}
