/*
 * Declares the contract of an enterprise-account service as method signatures only, with no state
 * or bodies. Callers pass a User, a Context or Activity, or plain ids and flags, and get back
 * entrance info, event fields, toasts, UI modules, bridge methods or boolean checks. Several
 * methods register bridges or channels, and others start actions such as calls, downloads and
 * dialogs. No call order is stated by the interface itself.
 */
package com.ss.android.ugc.aweme.enterprise.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewStub;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;
import com.ss.android.sdk.webview.DMTJsBridge;
import com.ss.android.ugc.aweme.commerce.EnterpriseCommonToast;
import com.ss.android.ugc.aweme.commerce.OfflineInfo;
import com.ss.android.ugc.aweme.enterprise.entrance.EliteCenterEntrance;
import com.ss.android.ugc.aweme.framework.bridge.RNPluginProcessor;
import com.ss.android.ugc.aweme.kiwi.ui.QUIModule;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.sharer.ui.SheetAction;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface IEnterpriseService {
    /**
     * Returns the entrance data for the given user.
     */
    EliteCenterEntrance getEliteCenterEntranceInfo(User user);

    /**
     * Returns a string-to-string map built for the given user.
     */
    HashMap<String, String> getMobEnterpriseUserInfo(User user);

    void recordLimitAction(int limitType, int actionType);

    /**
     * The context is passed as a WeakReference, so an implementation must handle it having been
     * cleared.
     */
    void registerCrossPlatformH5Bridge(DMTJsBridge jsBridge, WeakReference<Context> contextRef);

    void registerCrossPlatformRnBridge(RNPluginProcessor processor, Context context);

    void registerWsChannel();

    /**
     * Both card factories return a plain Object, so callers must cast the result to the type they
     * expect.
     */
    Object createCommerceChallengeCard();

    Object createCommerceTaskCard();

    boolean getEnterpriseVerifyTagAB();

    EnterpriseCommonToast getTabCeilingToast(int tabType);

    boolean canShowVideoToast();

    List<IBridgeMethod> provideBulletBridge(ContextProviderFactory contextProviderFactory);

    /**
     * Takes the same kind of int link type that isSaiYanLinkType tests.
     */
    void handleSaiYanLinkClick(Context context, int linkType, Bundle extras);

    boolean isSaiYanLinkType(int linkType);

    QUIModule getEnterpriseVerifyTagModule(ViewStub viewStub);

    /**
     * The wildcard list type accepts a list of any OfflineInfo.Phone subtype.
     */
    void call(Activity activity, List<? extends OfflineInfo.Phone> phones, String source, String userId, String itemId, HashMap<String, Object> extras);

    String getInternalCacheFileDirToken();

    String getInternalCacheTempDirToken();

    void downloadFile(Activity activity, String url, String fileName, String mimeType, String source, JSONObject extra);

    void openDownLoadAppDialog(Context context, String url, String appName);

    boolean isCertifiedEnterprise(User user);

    boolean isEnterpriseVerified(User user);

    boolean enableReportComponent();

    SheetAction provideReportComponentAction(String enterFrom);

    boolean hasPermission(User user, String permission);

    boolean shouldShowEnterpriseVerifyTag(String scene);

    String appendEnterpriseTabExtraFromSchema(String wsHost, int pushType, JSONObject params);
}
