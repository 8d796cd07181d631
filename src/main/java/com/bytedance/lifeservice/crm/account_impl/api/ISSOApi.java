/*
 * Declares the single sign-on endpoints behind native login: fetching auth data from a
 * caller-supplied URL, requesting and polling QR tokens, and the send, login and verify calls. The
 * native send, login and verify calls return DataResponse instead of the ResponseEntity2 wrapper
 * used by the others.
 */
package com.bytedance.lifeservice.crm.account_impl.api;

import com.bytedance.lifeservice.crm.account_impl.entity.DataResponse;
import com.bytedance.lifeservice.crm.account_impl.model.Auth;
import com.bytedance.lifeservice.crm.account_impl.model.QRToken;
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface ISSOApi {
    @GET
    Call<ResponseEntity2<Auth>> getAuth(@Url String url);

    @FormUrlEncoded
    @POST("/api/v1/native/qrtoken")
    Call<ResponseEntity2<List<QRToken>>> getQRToken(@Field("nextUrl") String nextUrl, @Field("schema") String schema);

    /**
     * The token goes in the query string, and the result body is left untyped.
     */
    @GET("/api/v1/native/qrcheck")
    Call<ResponseEntity2<Object>> checkToken(@Query("token") String token);

    /**
     * Posts with no body and no parameters.
     */
    @POST("/api/v1/native/send")
    Call<DataResponse> nativeSend();

    @POST("/api/v1/native/login")
    Call<DataResponse> nativeLogin(@Body Map<String, String> params);

    @POST("/api/v1/native/verify")
    Call<DataResponse> nativeVerify(@Body Map<String, String> params);
}
