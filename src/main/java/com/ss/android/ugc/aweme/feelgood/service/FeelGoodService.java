/*
 * Declares a single no-argument hook, initSdk, for starting an SDK.
 */
package com.ss.android.ugc.aweme.feelgood.service;

import kotlin.Metadata;

@Metadata
public interface FeelGoodService {
  void initSdk();
}
