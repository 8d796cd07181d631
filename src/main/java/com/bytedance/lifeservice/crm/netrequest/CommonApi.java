/*
 * Declares one generic Retrofit service whose endpoints take the target URL as an argument, so a
 * single proxy can serve requests to any address. Each method fixes an HTTP verb and a body shape.
 * All of them share the same tail of parameters: a header list, a query map, a buffer-size limit,
 * a flag for adding common parameters, and an extra-info object. Text endpoints return
 * Call<String>, while downloadFile hands back raw TypedInput so the caller reads the bytes itself.
 */
package com.bytedance.lifeservice.crm.netrequest;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.DELETE;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PUT;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface CommonApi {

    /**
     * Query map entries are appended to the URL's query string, and no request body is sent.
     */
    @GET
    Call<String> doGet(@Url String url,
                       @HeaderList List<Header> headers,
                       @QueryMap Map<String, String> queryMap,
                       @MaxLength int buffersize,
                       @AddCommonParam boolean addCommonParams,
                       @ExtraInfo Object extraInfo);

    /**
     * Takes the same parameters as doGet, issued with the DELETE verb instead.
     */
    @DELETE
    Call<String> doDelete(@Url String url,
                          @HeaderList List<Header> headers,
                          @QueryMap Map<String, String> queryMap,
                          @MaxLength int buffersize,
                          @AddCommonParam boolean addCommonParams,
                          @ExtraInfo Object extraInfo);

    @FormUrlEncoded
    @POST
    Call<String> doPost(@Url String url,
                        @HeaderList List<Header> headers,
                        @QueryMap Map<String, String> queryMap,
                        @FieldMap Map<String, String> formMap,
                        @MaxLength int buffersize,
                        @AddCommonParam boolean addCommonParams,
                        @ExtraInfo Object extraInfo);

    /**
     * Each parts entry becomes a separate part named by its key; the TypedOutput supplies that
     * part's bytes and MIME type.
     */
    @Multipart
    @POST
    Call<String> postMultiPart(@Url String path,
                               @HeaderList List<Header> headers,
                               @QueryMap Map<String, String> queryMap,
                               @PartMap Map<String, TypedOutput> parts,
                               @MaxLength int buffersize,
                               @AddCommonParam boolean addCommonParams,
                               @ExtraInfo Object extraInfo);

    /**
     * The caller builds the body as a TypedOutput carrying its own MIME type, so JSON or binary
     * payloads go out without form encoding.
     */
    @POST
    Call<String> postBody(@Url String path,
                          @HeaderList List<Header> headers,
                          @QueryMap Map<String, String> queryMap,
                          @Body TypedOutput body,
                          @MaxLength int buffersize,
                          @AddCommonParam boolean addCommonParams,
                          @ExtraInfo Object extraInfo);

    /**
     * Same shape as postBody, sent with PUT.
     */
    @PUT
    Call<String> putBody(@Url String path,
                          @HeaderList List<Header> headers,
                          @QueryMap Map<String, String> queryMap,
                          @Body TypedOutput body,
                          @MaxLength int buffersize,
                          @AddCommonParam boolean addCommonParams,
                          @ExtraInfo Object extraInfo);

    @GET
    @Streaming
    Call<TypedInput> downloadFile(@Url String url,
                                  @HeaderList List<Header> headers,
                                  @QueryMap Map<String, String> queryMap,
                                  @MaxLength int buffersize,
                                  @AddCommonParam boolean addCommonParams,
                                  @ExtraInfo Object extraInfo);
}
