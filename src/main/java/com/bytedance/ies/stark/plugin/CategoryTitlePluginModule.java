/*
 * Plugin module whose only change is reporting itself as a title module.
 */
package com.bytedance.ies.stark.plugin;

public final class CategoryTitlePluginModule  extends BasePluginModule {
  @Override
  public boolean isTitlePluginModule() {
    return true;
  }
}
