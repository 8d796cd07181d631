/*
 * Binds the service property of one GeckoXDepender into a mutable Kotlin property reference, so it
 * can be read or replaced through KMutableProperty0.
 */
package com.bytedance.ies.bullet.kit.resourceloader;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class GeckoXDependerCheckUpdateTarget extends MutablePropertyReference0Impl {
  GeckoXDependerCheckUpdateTarget(GeckoXDepender geckoXDepender) {
    super(geckoXDepender, GeckoXDepender.class, "service", "getService()Lcom/bytedance/ies/bullet/kit/resourceloader/ResourceLoaderService;", 0);
  }

  @Override // kotlin.reflect.KProperty0
  public Object get() {
    return ((GeckoXDepender) this.receiver).getService();
  }

  /**
   * A non-null argument that is not a ResourceLoaderService makes the cast throw
   * ClassCastException.
   */
  @Override // kotlin.jvm.internal.MutablePropertyReference0, kotlin.reflect.KMutableProperty0
  public void set(Object obj) {
    ((GeckoXDepender) this.receiver).setService((ResourceLoaderService) obj);
  }
}
