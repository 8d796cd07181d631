/*
 * Builds a PiaPrefetcher from the manifest on init and destroys its worker on release.
 */
package com.bytedance.pia.core.plugins

import com.bytedance.pia.core.Manifest
import com.bytedance.pia.core.runtime.PageContext
import com.bytedance.pia.core.runtime.PluginBase
import com.bytedance.pia.prefetch.PiaPrefetcher

class PrefetchPlugin(runtime: PageContext, manifest: Manifest) : PluginBase(runtime) {
  private val manifest: Manifest
  var prefetcher: PiaPrefetcher? = null
    private set
  
  override fun onInit() {
    prefetcher = PiaPrefetcher(manifest, runtime)
  }
  
  override fun pluginName(): String {
    return "prefetch"
  }
  
  override fun release() {
    // The prefetcher stays null if release runs before onInit, so the null check keeps that order
    // from failing.
    if (prefetcher != null) {
      prefetcher!!.destroyWorker()
    }
  }
  
  init {
    this.manifest = manifest
  }
}
