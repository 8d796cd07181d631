/*
 * Declares two Retrofit-style GET calls that fetch VoIP info as an untyped body, with need_sign
 * and root_life_account_id sent as query parameters.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.voip;

import kotlin.Metadata;

@Metadata
public interface IVoipInfoApi {

    @com.bytedance.retrofit2.http.GET("life/partner/v2/crm/voip/info")
    public com.bytedance.retrofit2.Call<java.lang.Object> getVoipInfo(@com.bytedance.retrofit2.http.Query("need_sign")
    boolean needSign, @com.bytedance.retrofit2.http.Query("root_life_account_id")
    java.lang.String rootLifeAccountId);

    @com.bytedance.retrofit2.http.GET
    public com.bytedance.retrofit2.Call<java.lang.Object> getVoipInfo(@com.bytedance.retrofit2.http.Url()
    java.lang.String url, @com.bytedance.retrofit2.http.Query("need_sign")
    boolean needSign, @com.bytedance.retrofit2.http.Query("root_life_account_id")
    java.lang.String rootLifeAccountId, @com.bytedance.retrofit2.http.QueryMap()
    java.util.Map<java.lang.String, java.lang.String> params);
}
