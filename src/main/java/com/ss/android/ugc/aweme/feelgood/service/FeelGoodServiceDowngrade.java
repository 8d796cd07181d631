package com.ss.android.ugc.aweme.feelgood.service;

import kotlin.i;

@i
public final class FeelGoodServiceDowngrade implements FeelGoodService {
  /**
   * Deliberately empty so callers can invoke initSdk with no effect.
   */
  @Override
  public void initSdk() {}
}
