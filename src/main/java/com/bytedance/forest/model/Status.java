/*
 * Four states of a fetch: pending, fetching, finished and canceled.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@Metadata
public enum Status {
    PENDING,
    FETCHING,
    FINISHED,
    CANCELED
}
