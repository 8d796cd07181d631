/*
 * Supplies a list of HeliosEvent consumers and a way to reset that source.
 */
package com.bytedance.helios.sdk.hooks;

import com.bytedance.helios.api.consumer.HeliosEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HookListenerSource {
    @NotNull
    List<HeliosEvent> getConsumers();

    void reset();
}
