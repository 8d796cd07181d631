/*
 * Declares the HTTP endpoints the account module calls, as annotated Retrofit-style interface
 * methods. The path, query and body annotations on each method define its request. Most responses
 * come wrapped in ResponseEntity2, while passport auth returns AccountAuthResponse directly.
 */
package com.bytedance.lifeservice.crm.account_impl.api;

import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.account_impl.entity.AccountAuthResponse;
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Url;

import java.util.Map;

import kotlin.Metadata;

import okhttp3.RequestBody;

@Metadata
public interface IAccountApi {
    @GET("/life/platform_base/xiaobang/crm/info/get")
    Call<ResponseEntity2<Object>> getCRMInfo(@Query("terminal") int terminal);

    /**
     * No fixed path is given, so the whole request target comes from the url argument.
     */
    @GET
    Call<ResponseEntity2<Object>> getUserInfo(@Url String url);

    /**
     * The params map is serialized as the request body, and the result maps string keys to
     * UserInfo.
     */
    @POST("/api/v1/sso/auditor/login")
    Call<ResponseEntity2<Map<String, UserInfo>>> auditorLogin(@Body Map<String, String> params);

    @GET("/life/partner/v2/account/collaborator/account_relation")
    Call<ResponseEntity2<Object>> getAccountRelation(@Query("choose_partner_id") String choosePartnerId);

    @GET("/api/v1/sso/login-uri")
    Call<ResponseEntity2<String>> getLoginUri();

    /**
     * Sends a prebuilt okhttp3 RequestBody unchanged, so the caller chooses its content and
     * content type.
     */
    @POST("/api/auth/v1/passport/auth")
    Call<AccountAuthResponse> passportValid(@Body RequestBody requestBody);

    @GET("/api/v1/sso/logout")
    Call<ResponseEntity2<Object>> logout(@Query("returnUrl") String returnUrl);
}
