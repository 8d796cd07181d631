/*
 * Handlers report through one success method and two failure methods; the two-argument onFailed
 * carries only a code and a message, with no data object.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method

import org.json.JSONObject

/** Where an upload handler answers the page that asked for the upload. */
interface UploadResultCallback {
    /** The upload went through; [data] holds the result under "data". */
    fun onSuccess(data: JSONObject)

    fun onFailed(code: Int, msg: String)

    /** Failed or cancelled ([msg] says which); [data] holds the reason under "data". */
    fun onFailed(code: Int, msg: String, data: JSONObject)
}
