/*
 * Retrofit-style declarations for three help-desk endpoints, each returning a ListenableFuture
 * that completes with a ResponseEntity2 wrapper. All three send the root life account id as the
 * root_life_account_id query parameter, and the two POST calls also send a TypedOutput body built
 * by the caller.
 */
package com.bytedance.lifeservice.crm.assistant_api.api;

import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2;
import com.bytedance.lifeservice.crm.model.page.IconLinkConfig;
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Metadata;

@Metadata
public interface IAssistantApi {
    @GET("/life/partner/v2/crm/help-desk/blacklist/")
    ListenableFuture<ResponseEntity2<PageBlacklistConfig>> getAssistantBlackList(@Query("root_life_account_id") String rootLifeAccountId);

    /**
     * Both POST methods hit the same path with identical parameters and result type, so only the
     * method name tells them apart.
     */
    @POST("/life/partner/v2/crm/help-desk/link/")
    ListenableFuture<ResponseEntity2<IconLinkConfig>> getBDAssistantConfig(@Query("root_life_account_id") String rootLifeAccountId, @Body TypedOutput typedOutput);

    @POST("/life/partner/v2/crm/help-desk/link/")
    ListenableFuture<ResponseEntity2<IconLinkConfig>> getLifePartnerAssistantConfig(@Query("root_life_account_id") String rootLifeAccountId, @Body TypedOutput typedOutput);
}
