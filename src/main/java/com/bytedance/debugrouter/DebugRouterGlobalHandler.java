/*
 * Subtype of the underlying global handler, passed straight through by DebugRouter's add and
 * remove methods.
 */
package com.bytedance.debugrouter;

public interface DebugRouterGlobalHandler extends com.zenlafen.debugrouter.DebugRouterGlobalHandler {
}
