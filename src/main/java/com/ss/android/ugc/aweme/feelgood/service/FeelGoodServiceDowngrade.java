/*
 * Implements FeelGoodService with an initSdk that does nothing, so calling it starts no SDK.
 */
package com.ss.android.ugc.aweme.feelgood.service;

import kotlin.Metadata;

@Metadata
public final class FeelGoodServiceDowngrade implements FeelGoodService {
  @Override
  public void initSdk() {}
}
