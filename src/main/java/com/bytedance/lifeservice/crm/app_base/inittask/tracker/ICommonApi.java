/*
 * Declares the request shapes RetrofitNetworkClient sends. Each method takes the request path
 * through @Url, relative to the base URL the service was created with, plus a header list and a
 * flag for adding common parameters. Each returns a Call that the caller runs synchronously with
 * execute.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.tracker;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface ICommonApi {
    @POST
    Call<String> postData(@MaxLength int timeout, @Url String url, @Body TypedOutput body, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParam);

    /**
     * Same request as postData, but the body comes back as a TypedInput so the caller can read raw
     * bytes instead of a string.
     */
    @POST
    Call<TypedInput> postDataStream(@MaxLength int timeout, @Url String url, @Body TypedOutput body, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParam);

    /**
     * Sends the map entries as a form-url-encoded body rather than as a raw byte body.
     */
    @FormUrlEncoded
    @POST
    Call<String> postForm(@MaxLength int timeout, @Url String url, @FieldMap(encode = true) Map<String, String> fields, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParam);

    @GET
    Call<String> get(@MaxLength int timeout, @Url String url, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParam);
}
