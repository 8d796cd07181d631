/*
 * Implementations report whether mocking is on and answer three separate per-key lookups.
 */
package com.bytedance.ies.abmock.datacenter.mock;

/**
 * Source of mocked AB and settings values; a key it does not mock gives null.
 */
public interface MockValueProvider {
    boolean isEnabled();

    Object getValue(String key);

    Object getMockValue(String key);

    Object getRemoteValue(String key);
}
