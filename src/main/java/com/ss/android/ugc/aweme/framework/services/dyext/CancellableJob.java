/*
 * Single-method interface for a job that can be stopped; DeferredCancellableJob implements it.
 */
package com.ss.android.ugc.aweme.framework.services.dyext;

import kotlin.Metadata;

@Metadata
public interface CancellableJob {

    void cancel();
}
