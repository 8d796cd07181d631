/*
 * Exposes the _regex property of one BidRegex as a read-only Kotlin property reference bound to
 * that instance, read through get_regex().
 */
package com.bytedance.android.monitorV2.hybridSetting.entity;

import kotlin.jvm.internal.PropertyReference0Impl;

final class BidRegexIsInitializedReference extends PropertyReference0Impl {
  BidRegexIsInitializedReference(BidRegex bidRegex) {
    super(bidRegex, BidRegex.class, "_regex", "get_regex()Lkotlin/text/Regex;", 0);
  }

  @Override // kotlin.reflect.KProperty0
  public Object get() {
    return ((BidRegex) this.receiver).get_regex();
  }
}
