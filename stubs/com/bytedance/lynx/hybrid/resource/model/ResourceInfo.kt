// Stands in for the hybrid kit's resource loader model (com.bytedance.lynx.hybrid.resource.model):
// what one load of its loader served and from where. The kit's loader is absent, so none is made here.
package com.bytedance.lynx.hybrid.resource.model

import android.net.Uri
import android.webkit.WebResourceResponse
import org.json.JSONObject

enum class ResourceFrom { GECKO, CDN, BUILTIN, LOCAL_FILE, MEMORY }

class ResourceInfo(val srcUri: Uri) {
    var containerID: String? = null
    var from: ResourceFrom? = null
    var isCache = false
    var filePath: String? = null
    var webResourceResponse: WebResourceResponse? = null
    var performanceInfo: JSONObject? = null
    var pipelineStatus: Any? = null
}
