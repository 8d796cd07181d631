/*
 * Declares a GET for a video token that passes secret_version and vid as query parameters. The
 * reply arrives as a ListenableFuture of VideoTokenEntity instead of a Call.
 */
package com.bytedance.lifeservice.crm.uploader.api;

import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Metadata;

@Metadata
public interface IVideoUploaderTokenApi {
    @GET("/life/merchant/v1/poi/decoration/merchant/auth")
    ListenableFuture<VideoTokenEntity> getVideoToken(@Query("secret_version") int secretVersion, @Query("vid") String vid);
}
