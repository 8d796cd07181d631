/*
 * Reads the api base from the lsc.video.play_api system property on every call and returns an
 * empty string when it or the video id is missing, which the caller then gets as the fetch url.
 */
package com.ss.android.videoshop.datasource;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * The fetch API url of a video: the play-info API (setting lsc.video.play_api) with the video's ids
 * and the caller's params as query.
 */
public class VideoUrlHelper {
    public static String urlWithVideoId(int whichApi, String videoId, long itemId, String category, long adId,
                                        String ptoken, Map<String, String> params) {
        String api = System.getProperty("lsc.video.play_api", "");
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(videoId)) {
            return "";
        }
        Uri.Builder builder = Uri.parse(api).buildUpon().appendQueryParameter("video_id", videoId)
                .appendQueryParameter("api", String.valueOf(whichApi));
        // Ids of zero or less and empty strings are left out of the query rather than sent as
        // empty values.
        if (itemId > 0) builder.appendQueryParameter("item_id", String.valueOf(itemId));
        if (!TextUtils.isEmpty(category)) builder.appendQueryParameter("category", category);
        if (adId > 0) builder.appendQueryParameter("ad_id", String.valueOf(adId));
        if (!TextUtils.isEmpty(ptoken)) builder.appendQueryParameter("ptoken", ptoken);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Caller params follow the fixed ones; appendQueryParameter adds a repeated key
                // again instead of replacing it.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
