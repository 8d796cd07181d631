/*
 * Callback told when a FixSizeLinkedList region changes or gains a new item.
 */
package com.bytedance.helios.sdk.region;

import kotlin.Metadata;

@Metadata
public interface RegionCallback<T> {
    void onRegionChanged(FixSizeLinkedList<T> regionLinkedList);

    void onItemAdded(FixSizeLinkedList<T> regionLinkedList, T newestSampleEvent, boolean moveNewSampleToLast);
}
