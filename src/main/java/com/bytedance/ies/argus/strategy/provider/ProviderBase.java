package com.bytedance.ies.argus.strategy.provider;

import kotlin.Metadata;

@Metadata
public class ProviderBase {
    public ProviderBase() {
        super();
    }
}
