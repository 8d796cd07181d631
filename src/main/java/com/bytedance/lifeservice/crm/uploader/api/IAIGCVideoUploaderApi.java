/*
 * Retrofit-style interface for two GET endpoints: one returns an upload token as a
 * VideoTokenEntity, the other returns video info as string-keyed VideoInfoResult entries wrapped
 * in ResponseEntity2. DefaultImpls gives getAIGCVideoInfo a default-argument entry point that
 * fills in publish before it calls the interface method.
 */
package com.bytedance.lifeservice.crm.uploader.api;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.netrequest.ResponseEntity2;
import com.bytedance.lifeservice.crm.uploader.model.VideoInfoResult;
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface IAIGCVideoUploaderApi {
    @GET("/napi/creation/aigc-video/get_vod_token")
    Call<VideoTokenEntity> getAICGVideoUploadToken();

    @GET("/napi/creation/aigc-video/get_video_info")
    Call<ResponseEntity2<Map<String, VideoInfoResult>>> getAIGCVideoInfo(@Query("vid") String vid, @Query("publish") String publish);

    @Metadata
    public static final class DefaultImpls {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Example: with mask 2 the given publish is replaced by "1", and with mask 0 it is passed
         * through unchanged. A non-null handler is always rejected with
         * UnsupportedOperationException.
         */
        public static Call getAIGCVideoInfo$default(IAIGCVideoUploaderApi api, String vid, String publish, int mask, Object handler) {
            // A patch registered through PatchProxy can take over the call. When it reports
            // isSupported, its result is returned and the default-argument logic is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{api, vid, publish, new Integer(mask), handler}, null, changeQuickRedirect, true, 7883);
            if (proxy.isSupported) {
                return (Call) proxy.result;
            }
            if (handler == null) {
                // bit 2 of the mask means publish was omitted and defaults to "1"
                if ((mask & 2) != 0) {
                    publish = "1";
                }
                return api.getAIGCVideoInfo(vid, publish);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAIGCVideoInfo");
        }
    }
}
