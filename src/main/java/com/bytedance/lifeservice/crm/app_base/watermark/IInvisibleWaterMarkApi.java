/*
 * Declares an HTTP GET that sends the given id as the query parameter id and returns a wrapped
 * InvisibleWaterMarkInfo once the Call is executed.
 */
package com.bytedance.lifeservice.crm.app_base.watermark;

import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface IInvisibleWaterMarkApi {
    @GET("/faas-watermark/api/layer/url")
    Call<ResponseEntity2<InvisibleWaterMarkInfo>> getInvisibleWaterMarkUrl(@Query("id") String id);
}
