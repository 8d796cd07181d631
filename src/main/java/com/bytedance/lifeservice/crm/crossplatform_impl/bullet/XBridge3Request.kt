/*
 * Declares a Retrofit-style call whose url is given whole on each request, so no fixed path is
 * bound.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedOutput

/**
 * The bridge auth host's request: a raw body posted to a full url with the given headers.
 */
interface XBridge3Request {
    /**
     * Returns a nullable Call with the body read as a String, so callers must null-check it before
     * executing.
     */
    @POST
    fun postBody(@Url url: String, @Body body: TypedOutput, @HeaderList headers: List<Header>): Call<String>?
}
