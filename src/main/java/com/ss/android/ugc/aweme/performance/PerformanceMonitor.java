/*
 * Adds no members, so implementers owe only Parcelable's methods.
 */
package com.ss.android.ugc.aweme.performance;

import android.os.Parcelable;

import kotlin.Metadata;

@Metadata
public interface PerformanceMonitor extends Parcelable {
}
