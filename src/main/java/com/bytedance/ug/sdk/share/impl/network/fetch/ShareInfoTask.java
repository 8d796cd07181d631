/*
 * Requests share info for a panel by posting a JSON body with the panel id, resource id and
 * optional extra data. It posts to ReflowManager's share-info URL for that panel, or to the
 * default share strategy endpoint, and parses the result with Gson into a GetShareInfoResponse.
 * Status and tips are read on the worker thread, then the outcome is posted to the callback on the
 * main looper.
 */
package com.bytedance.ug.sdk.share.impl.network.fetch;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse;
import com.bytedance.ug.sdk.share.impl.network.util.ApiUrls;
import com.bytedance.ug.sdk.share.impl.reflow.ReflowManager;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class ShareInfoTask implements Runnable {

    public interface ShareInfoCallback {
        void onSuccess(GetShareInfoResponse response);

        void onFailure(int errorCode, String errMsg);
    }

    private ShareInfoCallback callback;
    private String panelId;
    private String resourceId;
    private JSONObject extraData;

    public ShareInfoTask(String panelId, String resourceId, JSONObject extraData,
                         ShareInfoCallback callback) {
        this.callback = callback;
        this.panelId = panelId;
        this.resourceId = resourceId;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {

            final GetShareInfoResponse result;
            String refluxShareInfoUrl = ReflowManager.getInstance().getShareInfoUrl(panelId);
            String tempUrl = TextUtils.isEmpty(refluxShareInfoUrl) ? ApiUrls.buildUrl("/share_strategy/v1/info/") : refluxShareInfoUrl;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("share_panel_id", panelId);
            jsonObject.put("resource_id", resourceId);
            if (extraData != null) {
                // The extra data is stored under "data" as its string form, so the server receives
                // the nested JSON as a string value, not as an object.
                jsonObject.put("data", extraData.toString());
            }
            // prepareUrl runs after the base is chosen, so reflow URLs and the default URL are
            // both prepared the same way.
            tempUrl = ApiUrls.prepareUrl(tempUrl);
            final String response = ShareConfig.getInstance().executePost(
                    20480, tempUrl, jsonObject);
            result = new GsonBuilder().create().fromJson(response, GetShareInfoResponse.class);
            // A null parse result yields status -1 and message "unknown". The success check below
            // then fails on the status, so result is never dereferenced when null.
            final int statusCode = result != null ? result.getStatus() : -1;
            final String message = result != null ? result.getTips() : "unknown";
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // Success needs status 0 and a non-null share info list. Status 0 with a
                        // null list is still reported as a failure carrying code 0 and the tips.
                        if (statusCode == 0 && result.getShareInfoList() != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(statusCode, message);
                        }
                    }
                }
            });
        } catch (final Throwable e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // Thrown errors carry -1 with the exception's toString as the message.
                        callback.onFailure(-1, e.toString());
                    }
                }
            });
            ShareConfig.getInstance().getErrorCode(e);
        }
    }
}
