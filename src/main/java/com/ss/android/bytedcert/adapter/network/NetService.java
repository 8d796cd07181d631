/*
 * Declares four HTTP calls for the Retrofit-style client: a GET, a form POST, a raw-body POST and
 * a multipart POST. None has a fixed path, so each request goes wherever its @Url argument points,
 * and each answers with the response body as a String. The leading boolean decides whether the
 * client's common parameters are added.
 */
package com.ss.android.bytedcert.adapter.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

/** The identity server calls HttpUtils makes, each to a full or base-relative url. */
public interface NetService {
    @GET
    Call<String> doGet(@AddCommonParam boolean addCommonParams, @Url String url, @QueryMap Map<String, String> params,
                       @HeaderList List<Header> headers, @ExtraInfo Object extra);

    @FormUrlEncoded
    @POST
    Call<String> doPost(@AddCommonParam boolean addCommonParams, @Url String url, @HeaderList List<Header> headers,
                        @FieldMap Map<String, String> fields, @ExtraInfo Object extra);

    @POST
    Call<String> postBody(@AddCommonParam boolean addCommonParams, @Url String url, @HeaderList List<Header> headers,
                          @Body TypedOutput body, @ExtraInfo Object extra);

    @Multipart
    @POST
    Call<String> postMultiPart(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String url,
                               @QueryMap Map<String, String> query, @PartMap Map<String, TypedOutput> parts,
                               @HeaderList List<Header> headers);
}
