/*
 * Gson maps the upload reply's "uri" and "url_list" fields onto nullable properties, which stay
 * null when absent.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant

import com.google.gson.annotations.SerializedName

data class UploadImageData(
  @SerializedName("uri")
  var uri: String? = null,
  @SerializedName("url_list")
  var urlList: List<String>? = null
)
