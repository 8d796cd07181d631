/*
 * Lets NSR answer page resource requests. Each URL is offered to NsrManager together with the
 * runtime, and the default interception is used when NSR has no response.
 */
package com.bytedance.pia.core.plugins

import com.bytedance.pia.core.Manifest
import com.bytedance.pia.core.PiaContext
import com.bytedance.pia.core.api.resource.ResourceRequest2
import com.bytedance.pia.core.api.resource.ResourceResponse2
import com.bytedance.pia.core.runtime.PageContext
import com.bytedance.pia.core.runtime.PluginBase
import com.bytedance.pia.core.utils.ResponseUtils
import com.bytedance.pia.nsr.NsrManager

class NsrPlugin(runtime: PageContext, private val manifest: Manifest) : PluginBase(runtime) {
  override fun onInit() {}
  override fun onInterceptRequest(request: ResourceRequest2): ResourceResponse2? {
    val url = request.url.toString()
    // The runtime is cast to PiaContext, so this plugin only works on a runtime of that type.
    val nsrResponse = NsrManager.interceptRequest(url, runtime as PiaContext)
    return if (nsrResponse != null) {
      ResponseUtils.toResourceResponse(nsrResponse)
    } else super.onInterceptRequest(request)
  }
  
  override fun pluginName(): String {
    return "nsr"
  }
}
