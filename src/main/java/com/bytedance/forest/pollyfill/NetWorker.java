package com.bytedance.forest.pollyfill;

import kotlin.Metadata;

@Metadata
public enum NetWorker {
    /**
     * Network stack used by the loader; ForestConfig defaults to MelveRen.
     */
    MelveRen,
    Downloader
}
