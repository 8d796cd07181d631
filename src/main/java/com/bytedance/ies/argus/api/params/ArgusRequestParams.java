/*
 * Immutable parameter object that pairs an ArgusRequest with its source URL. It inherits a null
 * strategy payload from ArgusBaseParams. All three fields are set once in the constructor and
 * never change afterwards.
 */
package com.bytedance.ies.argus.api.params;

@kotlin.Metadata
public final class ArgusRequestParams extends ArgusBaseParams {
    private final boolean enabled;
    private final ArgusRequest strategy;
    private final String sourceUrl;

    public ArgusRequestParams(boolean enabled, ArgusRequest strategy, String sourceUrl) {
        this.enabled = enabled;
        this.strategy = strategy;
        this.sourceUrl = sourceUrl;
    }

    public final ArgusRequest getStrategy() {
        return this.strategy;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }
}
