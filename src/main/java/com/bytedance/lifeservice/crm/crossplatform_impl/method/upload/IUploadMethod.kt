package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

import android.content.Intent
import org.json.JSONObject

/** An upload handler as its page and activity drive it. */
interface IUploadMethod {
    /** Takes the page's parameters and starts the pick or capture they ask for. */
    fun initParams(params: JSONObject, isGetParams: Boolean)

    /** Stops the running upload (its progress dialog was cancelled). */
    fun cancelUpload()

    /** The activity's result for a request this handler started; true when handled. */
    fun onActivityResult(result: Int, resultCode: Int, data: Intent?): Boolean
}
