/*
 * Declares a Retrofit-style service for raw HTTP calls to caller-supplied URLs. Each call takes
 * the full target URL, a length bound and an optional header list. The plain GET and POST methods
 * yield a raw input body, while doPostJson yields the response as a string.
 */
package com.bytedance.lifeservice.crm.location

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.MaxLength
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput

class ByteLocationMelverenHttpClientImpl {
    companion object {
    }

    interface ByteLocationMelveRenApi {
        @GET
        fun doGet(
            @Url url: String, @MaxLength length: Int, @HeaderList headers: MutableList<Header>?
        ): Call<TypedInput?>?

        @POST
        fun doPost(
            @Url url: String,
            @MaxLength length: Int,
            @Body body: TypedOutput?,
            @HeaderList headers: MutableList<Header>?
        ): Call<TypedInput?>?

        @POST
        fun doPostJson(
            @Url url: String,
            @MaxLength length: Int,
            @Body body: TypedOutput?,
            @HeaderList headers: MutableList<Header>?
        ): Call<String?>?
    }
}
