package com.ss.android.videoshop.api;

/**
 * Listener a layer hands out for the state of its views.
 */
public interface LayerStateListener {
}
