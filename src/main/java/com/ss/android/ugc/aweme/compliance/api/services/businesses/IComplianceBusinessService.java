/*
 * Declares compliance calls grouped around personal recommendation (including a teen variant),
 * guest mode, setting lists, permission popups and JS bridge hooks. Several methods take an
 * Activity or Context, so callers need a live UI context. Status listeners come in add and remove
 * pairs for two listener types. The interface holds no state and fixes no order of calls.
 */
package com.ss.android.ugc.aweme.compliance.api.services.businesses;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ies.web.jsbridge.IESJsBridge;
import com.bytedance.ies.web.jsbridge.IJavaMethod;
import com.ss.android.sdk.webview.DMTJsBridge;
import com.ss.android.ugc.aweme.compliance.api.markers.PersonalRecommendStatusListener;
import com.ss.android.ugc.aweme.compliance.api.markers.TeenPersonalRecommendStatusListener;
import com.ss.android.ugc.aweme.lego.LegoTask;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IComplianceBusinessService {
    AppListPermissionManager appListPermissionManager();

    String basicFuncMainActivityClassName();

    /**
     * The result arrives through an RxJava Observable of Boolean, so a caller must subscribe to
     * receive it. The contract does not say how many values are emitted.
     */
    Observable<Boolean> changePersonalRecommendStatusObservable(boolean enabled);

    void checkTeenPersonalRecommendStatus(boolean enabled);

    RequestPermissionPopup createRequestPermissionPopup(Activity activity);

    boolean enableGuestModeEntry();

    boolean enableMainLocationRequestHint();

    void exitGuestMode();

    List<String> getSettingBlackList();

    /**
     * Unlike getSettingBlackList, this takes an int type, so different lists can be requested.
     */
    List<String> getSettingWhiteList(int type);

    boolean isGuestMode();

    boolean isPersonalRecommendEntranceEnabled();

    boolean isPersonalRecommendOn();

    boolean isTeenNotLoginPersonalRecommendEntranceEnable();

    boolean isTeenVoteProtector();

    void openGuestMode();

    void openPersonalRecommendSettingPage(Activity activity);

    void openTeenNotLoginPersonalRecommendSettingUrl(Activity activity);

    String personalRecommendSettingTitle();

    void postBasicFuncToPrivacySetting(boolean enabled);

    void registerJSBridge(DMTJsBridge jsBridge);

    void showExitGuestModeDialog(Context context);

    String teenNotLoginPersonalRecommendSettingTitle();

    /**
     * Pair each add with a remove of the same listener instance. The teen listener methods below
     * follow the same pattern.
     */
    void addPersonalRecommendStatusListener(PersonalRecommendStatusListener listener);

    void removePersonalRecommendStatusListener(PersonalRecommendStatusListener listener);

    void addTeenPersonalRecommendStatusListener(TeenPersonalRecommendStatusListener listener);

    void removeTeenPersonalRecommendStatusListener(TeenPersonalRecommendStatusListener listener);

    LegoTask provideSyncPrivacySettingTask();

    /**
     * Both this method and the next take an IESJsBridge and return an IJavaMethod, whereas
     * registerJSBridge takes a DMTJsBridge.
     */
    IJavaMethod provideGetGuestModeMethod(IESJsBridge jsBridge);

    IJavaMethod provideSetGuestModeMethod(IESJsBridge jsBridge);
}
