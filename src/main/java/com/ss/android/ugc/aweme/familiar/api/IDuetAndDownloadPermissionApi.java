/*
 * Declares three HTTP calls that change download, duet and share-to-daily settings for one item by
 * its aweme_id, each returning an Observable of the base response.
 */
package com.ss.android.ugc.aweme.familiar.api;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

import io.reactivex.Observable;

import kotlin.Metadata;

@Metadata
public interface IDuetAndDownloadPermissionApi {
    /**
     * DEFAULT points at the stateless Companion singleton.
     */
    public static final Companion DEFAULT = Companion.INSTANCE;

    /**
     * Form-encoded POST sends both values as body fields, not as query parameters.
     */
    @FormUrlEncoded
    @POST("/aweme/v1/commit/item/settings/")
    Observable<BaseResponse> changeDownloadPermission(@Field("aweme_id") String awemeId, @Field("download_type") int downloadType);

    /**
     * Both int arguments are sent under the same item_duet query name, so the request carries that
     * parameter twice.
     */
    @GET("/aweme/v1/aweme/react_duet/set/limit/")
    Observable<BaseResponse> changeDuetPermission(@Query("aweme_id") String awemeId, @Query("item_duet") int itemDuet, @Query("item_duet") int itemDuetExtra);

    @GET("/aweme/v1/aweme/react_duet/set/limit/")
    Observable<BaseResponse> changeShareToDailyPermission(@Query("aweme_id") String awemeId, @Query("item_share") int itemShare);

    @Metadata
    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
