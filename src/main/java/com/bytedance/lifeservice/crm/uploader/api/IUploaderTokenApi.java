/*
 * Declares a POST that sends a TypedOutput body for upload authorization and returns the reply
 * body as a String for the caller to parse.
 */
package com.bytedance.lifeservice.crm.uploader.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.mime.TypedOutput;

import kotlin.Metadata;

@Metadata
public interface IUploaderTokenApi {
    @POST("/napi/v1/web/cs/getUploadAuth")
    Call<String> getToken(@Body TypedOutput typedOutput);
}
