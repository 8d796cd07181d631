/*
 * Looks up information for a share token and reports it to a callback on the main thread. It first
 * searches ReflowManager's list for the token's source for an entry whose token matches, and uses
 * that entry's reflux URL; otherwise it uses the default token info endpoint. It then builds a
 * query carrying the token, the source, optional share params and the common params, and hands it
 * to ShareConfig.getProcessedToken, which returns the response string. The response is parsed with
 * Gson into a FetchTokenResponse. Success, server failure and any thrown error each post one
 * callback invocation through a main-looper Handler.
 */
package com.bytedance.ug.sdk.share.impl.network.fetch;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.log.ShareLog;
import com.bytedance.ug.sdk.share.impl.network.model.FetchTokenResponse;
import com.bytedance.ug.sdk.share.impl.network.model.TokenRefluxInfo;
import com.bytedance.ug.sdk.share.impl.network.util.ApiUrls;
import com.bytedance.ug.sdk.share.impl.network.util.TokenMatcher;
import com.bytedance.ug.sdk.share.impl.reflow.ReflowManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

public class FetchTokenInfoTask implements Runnable {

    public interface FetchTokenCallback {
        void onSuccess(String json);

        void onFailure(int errorCode, String errMsg);
    }

    private String token;
    private String from;
    private FetchTokenCallback callback;
    private int extraType;

    public FetchTokenInfoTask(String token, String from, int extraType, FetchTokenCallback callback) {
        this.token = token;
        this.callback = callback;
        this.from = from;
        this.extraType = extraType;
    }

    @Override
    public void run() {
        // Binding the Handler to the main looper makes every callback run on the UI thread,
        // whatever thread executes run.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            // request
            final FetchTokenResponse result;
            String refluxTokenUrl = resolveReflowUrl();
            // A null or empty reflux URL falls back to the default path built by ApiUrls.
            String tempUrl = TextUtils.isEmpty(refluxTokenUrl) ? ApiUrls.buildUrl("/ug_token/info/v1/") : refluxTokenUrl;

            StringBuilder builder = new StringBuilder(tempUrl);
            // The "?" followed by "&token=" gives a query starting "?&token=". The token and
            // source go in as they are, and only reflow_extra passes through Uri.encode.
            builder.append("?");
            builder.append("&token=").append(token);
            builder.append("&from=").append(from);
            // Share params are serialized to JSON and appended URL encoded; a null map
            // leaves reflow_extra out.
            final Map<String, Object> shareParams = ShareConfig.getInstance().getShareParams(extraType);
            if (shareParams != null) {
                String reflowExtra = new Gson().toJson(shareParams);
                if (reflowExtra != null) {
                    builder.append("&reflow_extra=").append(Uri.encode(reflowExtra));
                }
            }
            ApiUrls.appendCommonParams(builder);
            ShareLog.debug("FetchTokenInfoThread", "FetchTokenInfoThread str = " + builder);
            final String response = ShareConfig.getInstance().getProcessedToken(
                    20480, builder.toString());
            FetchTokenResponse fetchTokenResponse = new GsonBuilder().create().fromJson(response, FetchTokenResponse.class);
            // All three checks must hold for success: a parsed object, status 0 and non-null data.
            // An empty response that Gson turns into null goes to the else branch.
            if (fetchTokenResponse != null && fetchTokenResponse.getStatus() == 0 && fetchTokenResponse.getData() != null) {
                result = fetchTokenResponse;
                handler.post(new Runnable() {
                     @Override
                     public void run() {
                         if (callback != null && result != null && result.getData() != null) {
                             // The data object is passed on as its toString form, so the callback
                             // receives the serialized data rather than the model.
                             callback.onSuccess(result.getData().toString());
                         } else if (callback != null) {
                             callback.onFailure(-2, null);
                         }
                     }
                 });
            } else {
                result = fetchTokenResponse;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // With a parsed response the callback gets the server's status and
                            // message, for example status 1 with its message. When parsing
                            // produced null it gets -1 and a null message.
                            callback.onFailure(
                                    result != null ? result.getStatus() : -1,
                                    result != null ? result.getMessage() : null);
                        }
                    }
                });
            }
        } catch (final Throwable e) {
            // Any Throwable, including a network or JSON failure, is reported as -1 with no
            // message, the same code used for an unparsable response.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(-1, null);
                    }
                }
            });
            // The exception is passed to ShareConfig.getErrorCode after the failure is posted, and
            // its return value is not used.
            ShareConfig.getInstance().getErrorCode(e);
        }
    }

    // Returns the reflux URL of the first configured entry whose token matches, or null.
    private String resolveReflowUrl() {
        List<TokenRefluxInfo> tokenRefluxInfoList = null;
        // The source picks the candidate list. Any source other than clipboard, image or video
        // leaves the list null, so the default endpoint is used.
        if ("clipboard".equals(from)) {
            tokenRefluxInfoList = ReflowManager.getInstance().getClipboardTokenRefluxInfos();
        } else if ("image".equals(from)) {
            tokenRefluxInfoList = ReflowManager.getInstance().getImageTokenRefluxInfos();
        } else if ("video".equals(from)) {
            tokenRefluxInfoList = ReflowManager.getInstance().getVideoTokenRefluxInfos();
        }

        if (tokenRefluxInfoList != null && tokenRefluxInfoList.size() > 0) {
            // Entries are tried in list order and the first whose token TokenMatcher matches with
            // a non-empty result decides the URL.
            for (TokenRefluxInfo tokenRefluxInfo : tokenRefluxInfoList) {
                String matchedToken = TokenMatcher.getInstance().match(token, tokenRefluxInfo.getToken());
                if (!TextUtils.isEmpty(matchedToken)) {
                    return tokenRefluxInfo.getReflexUrl();
                }
            }
        }

        return null;
    }
}
