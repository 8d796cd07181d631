/*
 * Declares one form-encoded POST to a caller-supplied URL, returning the raw response body as a
 * String through the retrofit2-style client whose annotations it uses.
 */
package com.bytedance.lifeservice.crm.location;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface LocationLocateAPI {

    /**
     * The map named header is sent as query parameters, body as encoded form fields and list as
     * request headers. maxLength, extraInfo and commonParams go to the client's MaxLength,
     * ExtraInfo and AddCommonParam handling.
     */
    @FormUrlEncoded
    @POST
    Call<String> doPost(@MaxLength int maxLength, 
                        @Url String url, 
                        @QueryMap Map<String, String> header, 
                        @FieldMap(encode = true) Map<String, String> body, 
                        @HeaderList List<Header> list, 
                        @ExtraInfo Object extraInfo, 
                        @AddCommonParam boolean commonParams);
}
