package com.ss.android.ug.bus;

/**
 * Base type of the handlers kept in ServiceRegistry.
 */
public interface EventHandler {
}
