/*
 * Holds one name string, which can be read but is never set inside this class.
 */
package com.bytedance.android.anniex.ability.service;

import kotlin.Metadata;

@Metadata
public final class ServiceConfig {

    private String name;

    public final String getName() {
        return this.name;
    }
}
