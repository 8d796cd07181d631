/*
 * Exposes one eagerly created instance through INSTANCE, and the private constructor stops other
 * code from creating more.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class AVTextExtraStructHelper {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static final AVTextExtraStructHelper INSTANCE = new AVTextExtraStructHelper();

  private AVTextExtraStructHelper() {}
}
