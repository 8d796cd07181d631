/*
 * Contract for ad and commerce actions. It covers recognising chat-message and app-link-back URIs,
 * opening ad open URLs, landing pages, web URLs and deep links, logging long-video ad events,
 * click and play tracking, and looking up a music class ad by music id. openAdOpenUrl,
 * openDeepLink and openAdWebUrl return a boolean, while the tracking and logging methods return
 * nothing.
 */
package com.ss.android.ugc.aweme.main.service;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.commercialize.model.MusicClassAd;
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd;

import org.json.JSONObject;

@kotlin.Metadata
public interface ICommerceService {
    boolean isChattingMessageUri(String uri);

    boolean checkAppLinkBack(Uri uri);

    boolean openAdOpenUrl(Context context, String openUrl, boolean isLongVideo);

    void openAdLandingPage(Context activity, AwemeRawAd rawAd);

    void initAppLinkSdk(Application application);

    boolean openDeepLink(Context activity,
                         AdLinkParams linkParams);

    boolean openAdWebUrl(Context activity, String url, String download_url);

    /**
     * Overload that adds AdLinkParams; the three-argument form matches IAdOpenUtils.openAdOpenUrl.
     */
    boolean openAdOpenUrl(Context context, String open_url, boolean is_long_video,
                          AdLinkParams linkParams);

    void logLongVideoAd(Context context, String eventName, String label, String tag, AwemeRawAd awesomeSplashAd, Object extras);

    String getSessionId();

    /**
     * Same as the six-argument form, plus a JSONObject of extra event fields.
     */
    void logLongVideoAd(Context context, String eventName, String label, String tag, AwemeRawAd awesomeSplashAd, Object extras, JSONObject eventExtras);

    void logLongVideoAdShowFailed(String eventName, String label, String tag, AwemeRawAd awesomeSplashAd, Object extraValue, JSONObject eventExtras);

    void trackClick(AwemeRawAd awemeRawAd);

    /**
     * awemeId is a boxed Long, so callers may pass null.
     */
    void track(int type, UrlModel model, Long awemeId, String eventType);

    void sendAdLog(String tag, String label, String eventType, String creativeId, Long groupId, Object logExtra, Context ctx);


    void trackPlay(AwemeRawAd rawAd);

    void trackPlayValid(AwemeRawAd rawAd);

    void trackPlayOver(AwemeRawAd rawAd);

    MusicClassAd getMusicClassAd(String musicId);

    void onClickProfileAdBottomCloseEvent(String userId, String groupId, AwemeRawAd adContent);
}
