/*
 * Retrofit-style feedback endpoints. One reads link data for a page URL into a FeedbackInfoModel.
 * The other reads an IM URL as an untyped body, sending the given headers and a from query
 * parameter.
 */
package com.bytedance.lifeservice.crm.feedback;

import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderMap;
import com.bytedance.retrofit2.http.Query;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface IFeedbackApi {
    @GET("life/bd/assistant/feedback/link_data")
    Call<ResponseEntity2<FeedbackInfoModel>> getFeedbackLink(@Query("url") String url);

    @GET("life_feedback/api/bd-user/im/url")
    Call<ResponseEntity2<Object>> getIMUrl(@HeaderMap Map<String, String> map, @Query("from") String str);
}
