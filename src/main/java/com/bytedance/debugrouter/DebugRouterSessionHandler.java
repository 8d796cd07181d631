/*
 * Subtype of the underlying session handler, passed straight through by DebugRouter's add and
 * remove methods.
 */
package com.bytedance.debugrouter;

public interface DebugRouterSessionHandler extends com.zenlafen.debugrouter.DebugRouterSessionHandler {
}
