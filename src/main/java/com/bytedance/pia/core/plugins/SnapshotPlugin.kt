/*
 * Lets SnapshotManager replace page responses with snapshot content. onInit initialises the
 * manager with the application context. Each request is then passed on with its URL, its
 * main-frame flag and any upstream response converted to a WebResourceResponse.
 */
package com.bytedance.pia.core.plugins

import android.net.Uri
import com.bytedance.pia.core.Manifest
import com.bytedance.pia.core.PiaContext
import com.bytedance.pia.core.api.resource.ResourceRequest2
import com.bytedance.pia.core.api.resource.ResourceResponse2
import com.bytedance.pia.core.runtime.PageContext
import com.bytedance.pia.core.runtime.PluginBase
import com.bytedance.pia.core.utils.ResponseUtils
import com.bytedance.pia.snapshot.SnapshotManager
import org.json.JSONException

class SnapshotPlugin(runtime: PageContext, private val manifest: Manifest) : PluginBase(runtime) {
  override fun onInit() {
    SnapshotManager.init(PiaContext.getApplicationContext())
  }
  
  @Throws(JSONException::class)
  override fun onInterceptRequest(request: ResourceRequest2, response: ResourceResponse2?): ResourceResponse2? {
    // A missing URL is sent as Uri.EMPTY, and a null upstream response is passed as null.
    val snapshotResponse = SnapshotManager.interceptRequest(runtime as PiaContext, request.url ?: Uri.EMPTY, request.isMainFrame(), if (response != null) ResponseUtils.toWebResourceResponse(response) else null)
    return if (snapshotResponse != null) {
      // Unlike NsrPlugin, a miss returns null instead of deferring to the base class.
      ResponseUtils.toResourceResponse(snapshotResponse)
    } else null
  }
  
  override fun pluginName(): String {
    return "snapshot"
  }
}
