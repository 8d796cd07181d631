/*
 * Gives plugin modules an empty description unless a subclass overrides it.
 */
package com.bytedance.ies.stark.plugin;

public abstract class BasePluginModule extends PluginModule {


  public String getPluginDescription() {
    return "";
  }

}
