/*
 * Holds the share SDK's process-wide configuration as a lazily created singleton, and hands nearly
 * every SDK request to a host-supplied delegate that applyConfig copies from ShareInitParams.
 * Callers reach it through getInstance, and applyConfig has to run first: until then every
 * delegate field is null, so most methods do nothing or return null, false, -1, 0 or the given
 * default. Settings come from JSON objects fetched lazily from providers and kept for later calls,
 * and typed getters sit on top of getSetting. UI lookups ask the host UI provider first and then
 * the one from MergeProviderManager, while the panel handler lookup uses the reverse order.
 */
package com.bytedance.ug.sdk.share.impl.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareResultListener;
import com.bytedance.ug.sdk.share.api.callback.ShareStateListener;
import com.bytedance.ug.sdk.share.api.config.AbstractBridgeMethod;
import com.bytedance.ug.sdk.share.api.config.AbstractGalleryMethod;
import com.bytedance.ug.sdk.share.api.config.AbstractOpenPageMethod;
import com.bytedance.ug.sdk.share.api.config.AdLinkParams;
import com.bytedance.ug.sdk.share.api.config.CoroutineLabel;
import com.bytedance.ug.sdk.share.api.config.ExtraProvider;
import com.bytedance.ug.sdk.share.api.config.InputEventMonitor;
import com.bytedance.ug.sdk.share.api.config.JsbPermissionListConfig;
import com.bytedance.ug.sdk.share.api.config.ListPayloadMappers;
import com.bytedance.ug.sdk.share.api.config.ListSubscriptions;
import com.bytedance.ug.sdk.share.api.config.LocationMethodBase;
import com.bytedance.ug.sdk.share.api.config.OpenBrowserConfig;
import com.bytedance.ug.sdk.share.api.config.PluginProvider;
import com.bytedance.ug.sdk.share.api.config.SafeCall;
import com.bytedance.ug.sdk.share.api.config.ShareInitParams;
import com.bytedance.ug.sdk.share.api.config.StorageProvider;
import com.bytedance.ug.sdk.share.api.config.TelecomApi;
import com.bytedance.ug.sdk.share.api.config.TokenDialogHandler;
import com.bytedance.ug.sdk.share.api.config.TokenMethodBase;
import com.bytedance.ug.sdk.share.api.config.UiProvider;
import com.bytedance.ug.sdk.share.api.ui.ProgressIndicator;
import com.bytedance.ug.sdk.share.api.ui.ProgressListener;
import com.bytedance.ug.sdk.share.api.ui.ShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.SystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.TokenDialogCallbacks;
import com.bytedance.ug.sdk.share.api.ui.TokenDialogFactory;
import com.bytedance.ug.sdk.share.api.ui.VideoGuideDialog;
import com.bytedance.ug.sdk.share.api.ui.VideoShareDialog;
import com.bytedance.ug.sdk.share.api.entity.RecognizeDialogClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.TokenInfoBean;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.event.ShareEvent;
import com.bytedance.ug.sdk.share.impl.init.ShareSdkManager;
import com.bytedance.ug.sdk.share.impl.manager.ContextHolder;
import com.bytedance.ug.sdk.share.impl.manager.MergeProviderManager;
import com.bytedance.ug.sdk.share.impl.manager.TokenDialogFactoryManager;
import com.bytedance.ug.sdk.share.impl.network.thread.NetworkExecutor;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;
import com.bytedance.ug.sdk.share.impl.utils.ActivityStack;
import com.bytedance.ug.sdk.share.impl.utils.DebugConfig;
import com.bytedance.ug.sdk.share.impl.utils.Logger;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfig {

    /**
     * Delegates are set only in applyConfig and read by the forwarding methods below; each method
     * checks its own delegate for null before using it.
     */
    private InputEventMonitor executor;
    private CoroutineLabel tracker;
    private ListPayloadMappers imageLoader;
    private TelecomApi shareHandler;
    private TokenMethodBase settingsProvider;
    private AbstractGalleryMethod apiProxy;
    private AdLinkParams accountProvider;
    private AbstractOpenPageMethod shareEnabledChecker;
    private AbstractBridgeMethod activityProvider;
    private ListSubscriptions shareDispatcher;
    private OpenBrowserConfig eventReporter;
    private LocationMethodBase tokenProcessor;
    private UiProvider uiProvider;
    private TokenDialogHandler tokenDialogHandler;
    private SafeCall preferenceProvider;
    private StorageProvider storageProvider;
    /**
     * Settings JSON from the account provider. getSetting reads it second, fetches it only after a
     * remoteSettings miss, and keeps it once it is non-null.
     */
    private JSONObject localSettings;
    /**
     * Settings JSON from the settings provider, read only by getSettingString. It is fetched once
     * and kept while non-null.
     */
    private JSONObject cachedSettings;
    /**
     * Settings JSON from the token processor, which getSetting checks before localSettings.
     */
    private JSONObject remoteSettings;
    private JsbPermissionListConfig panelHandler;
    private PluginProvider pluginProvider;
    private ExtraProvider extraProvider;
    private String wechatSetting;
    /**
     * Local switch that isAlbumParseEnabled ANDs with the enable_album_parse setting, so both must
     * be true.
     */
    private boolean albumParseEnabled = true;
    private boolean tokenSwitchOn;
    private boolean panelEnabled = true;
    private boolean shareEnabled = true;
    private boolean textTokenEnabled = true;
    private boolean imageTokenEnabled = true;
    private boolean videoTokenEnabled = true;

    /**
     * These two are copied from the init params in applyConfig and returned unchanged by their
     * getters.
     */
    private boolean forceShowPanel = false;
    private boolean skipCacheRefresh = false;

    private ShareConfig() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call, and class initialization runs once even when callers race.
     */
    private static class SingletonHolder {
        private static ShareConfig instance = new ShareConfig();
    }

    public static ShareConfig getInstance() {
        return ShareConfig.SingletonHolder.instance;
    }

    /**
     * Initializes ShareSdkManager before anything else, even when the params are null, and then
     * copies each delegate from the params. A second call replaces the delegates but leaves
     * cachedSettings, remoteSettings, localSettings and wechatSetting as already fetched, so
     * settings read earlier stay in use. Debug mode sets tokenSwitchOn, raises the log level to
     * verbose and sets DebugConfig.enabled; a later non-debug call does not turn these back off.
     */
    public void applyConfig(ShareInitParams shareInitParams) {
        ShareSdkManager.getInstance().init(shareInitParams);
        if (shareInitParams != null) {
            imageLoader = shareInitParams.getImageLoader();
            shareHandler = shareInitParams.getShareHandler();
            settingsProvider = shareInitParams.getSettingsProvider();
            apiProxy = shareInitParams.getApiProxy();
            executor = shareInitParams.getExecutor();
            tracker = shareInitParams.getTracker();
            accountProvider = shareInitParams.getAccountProvider();
            shareEnabledChecker = shareInitParams.getShareEnabledChecker();
            activityProvider = shareInitParams.getActivityProvider();
            shareDispatcher = shareInitParams.getShareDispatcher();
            storageProvider = shareInitParams.getStorageProvider();
            pluginProvider = shareInitParams.getPluginProvider();
            extraProvider = shareInitParams.getExtraProvider();
            panelHandler = shareInitParams.getPanelHandler();
            eventReporter = shareInitParams.getEventReporter();
            tokenProcessor = shareInitParams.getTokenProcessor();
            uiProvider = shareInitParams.getUiProvider();
            tokenDialogHandler = shareInitParams.getTokenDialogHandler();
            preferenceProvider = shareInitParams.getPreferenceProvider();
            if (shareInitParams.isDebug()) {
                tokenSwitchOn = true;
                Logger.setLogLevel(Log.VERBOSE);
                DebugConfig.enabled = true;
            }
            forceShowPanel = shareInitParams.isForceShowPanel();
            skipCacheRefresh = shareInitParams.isSkipCacheRefresh();
        }

    }

    /**
     * Returns false when no share handler is set; otherwise the handler alone decides whether it
     * consumed the string.
     */
    public boolean tryHandle(Context context, String str) {
        return shareHandler != null && shareHandler.tryHandle(context, str);
    }

    /**
     * Does nothing when no share handler is set, so the state listener gets no callback from here
     * in that case.
     */
    public void dispatchShare(Activity hostActivity, String[] shareChannelTypes, ShareContent shareContent, ShareStateListener extraShareStateListener) {
        if (shareHandler != null) {
            shareHandler.dispatchShare(hostActivity, shareChannelTypes, shareContent, extraShareStateListener);
        }
    }

    /**
     * Fetches the settings provider's JSON on first use and keeps it, but a null result is not
     * cached, so the provider is asked again on the next call. optString yields an empty string
     * for a missing key, and that is turned into null, so callers see null for both missing and
     * empty values. Any Throwable from the provider or the lookup is printed and also yields null.
     */
    public String getSettingString(String key) {
        try {
            if (cachedSettings == null) {
                if (settingsProvider != null) {
                    cachedSettings = settingsProvider.getSettings();
                }
            }

            if (cachedSettings != null) {
                String result = cachedSettings.optString(key);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * Only a non-empty value is cached: when the lookup returns null the field stays null, and the
     * next call looks it up again.
     */
    public String getWechatSetting() {
        if (!TextUtils.isEmpty(wechatSetting)) {
            return wechatSetting;
        }

        wechatSetting = getSettingString("wechat");
        return wechatSetting;
    }

    public String getAccountId() {
        return apiProxy != null ? apiProxy.getAccountId() : null;
    }

    public boolean isSkipCacheRefresh() {
        return skipCacheRefresh;
    }

    /**
     * The token processor gets first refusal through canHandle, and only text it declines goes to
     * apiProxy. Null comes back when neither handles it, and exceptions from either delegate
     * propagate to the caller.
     */
    public String getProcessedToken(int type, String text) throws Exception {
        if (tokenProcessor != null && tokenProcessor.canHandle(text)) {
            return tokenProcessor.getProcessedToken(type, text);
        }
        return apiProxy != null ? apiProxy.getProcessedToken(type, text) : null;
    }

    /**
     * Routes the same way as the two-argument form, passing ext through to the WithExtra method of
     * whichever delegate handles the text.
     */
    public String getProcessedToken(int type, String text, JSONObject ext) throws Exception {
        if (tokenProcessor != null && tokenProcessor.canHandle(text)) {
            return tokenProcessor.getProcessedTokenWithExtra(type, text, ext);
        }
        return apiProxy != null ? apiProxy.getProcessedTokenWithExtra(type, text, ext) : null;
    }

    /**
     * Returns -1 when apiProxy is absent, so callers cannot tell that case from a real -1 code.
     */
    public int getErrorCode(Throwable throwable) {
        return apiProxy != null ? apiProxy.getErrorCode(throwable) : -1;
    }

    public LocationMethodBase getTokenProcessor() {
        return tokenProcessor;
    }

    /**
     * Runs the task on the host executor when one was given; otherwise it goes to NetworkExecutor.
     */
    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            NetworkExecutor.execute(runnable);
        }
    }

    /**
     * Behaves differently from execute only when a host executor exists; without one, both methods
     * end in the same NetworkExecutor.execute call.
     */
    public void executeOnWorker(Runnable runnable) {
        if (executor != null) {
            executor.executeOnWorker(runnable);
        } else {
            NetworkExecutor.execute(runnable);
        }
    }

    public CoroutineLabel getTracker() {
        return tracker;
    }

    /**
     * Wraps the caller's callback so that each load also reports an image load event carrying the
     * milliseconds elapsed since the request began, with status 0 on success and 1 on failure. A
     * null or recycled bitmap delivered to onSuccess is treated as a failure, so the caller is
     * never handed an unusable bitmap. Without an image loader nothing is loaded and neither
     * callback fires.
     */
    public void loadImage(final String url, final ImageLoadCallback imageListener) {
        if (imageLoader != null) {
            // Captured before the request so that both callbacks measure from the same start; for
            // example, a result arriving 420 ms later reports 420.
            final long requestStartTime = System.currentTimeMillis();
            imageLoader.loadImage(url, new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap == null || bitmap.isRecycled()) {
                        if (imageListener != null) {
                            imageListener.onFailed();
                        }
                        ShareEvent.sendImageLoadEvent(1, url, System.currentTimeMillis() - requestStartTime);
                    } else {
                        if (imageListener != null) {
                            imageListener.onSuccess(bitmap);
                        }
                        ShareEvent.sendImageLoadEvent(0, url, System.currentTimeMillis() - requestStartTime);
                    }
                }

                @Override
                public void onFailed() {
                    if (imageListener != null) {
                        imageListener.onFailed();
                    }
                    ShareEvent.sendImageLoadEvent(1, url, System.currentTimeMillis() - requestStartTime);
                }
            });
        }
    }

    /**
     * Both reportEvent overloads do nothing without an event reporter. This one sends a JSON
     * payload; the other sends a channel number with a string payload.
     */
    public void reportEvent(String eventName, JSONObject jsonObject) {
        if (eventReporter != null) {
            eventReporter.onEvent(eventName, jsonObject);
        }
    }

    public void reportEvent(int channel, String eventName, String buildJsonObject) {
        if (eventReporter != null) {
            eventReporter.onChannelEvent(channel, eventName, buildJsonObject);
        }
    }

    public void openSchema(Context context, String schema) {
        if (accountProvider != null) {
            accountProvider.openSchema(context, schema);
        }
    }

    public String getAppId() {
        return accountProvider != null ? accountProvider.getAppId() : null;
    }

    public String getAppName() {
        return accountProvider != null ? accountProvider.getAppName() : null;
    }

    /**
     * Returns false when no checker is set, so sharing counts as disabled by default.
     */
    public boolean checkShareEnabled() {
        return shareEnabledChecker != null && shareEnabledChecker.isShareEnabled();

    }

    /**
     * Returns null when getCurrentActivity finds no activity.
     */
    public String getPackageName() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity.getPackageName() : null;
    }

    /**
     * Prefers the top of ActivityStack and asks the host activity provider only when that is null;
     * the result is null when both come up empty.
     */
    public Activity getCurrentActivity() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            if (activityProvider != null) {
                activity = activityProvider.getCurrentActivity();
            }
        }
        return activity;
    }

    /**
     * With a listener this calls the dispatcher's share; the four-argument overload calls
     * shareWithoutCallback instead. Both do nothing without a dispatcher.
     */
    public void share(ShareContent shareContent, String scene, String platform, String platformOptions, ShareResultListener shareResultListener) {
        if (shareDispatcher != null) {
            shareDispatcher.share(shareContent, scene, platform, platformOptions, shareResultListener);
        }
    }

    public void share(ShareContent shareContent, String scene, String platform, String platformOptions) {
        if (shareDispatcher != null) {
            shareDispatcher.shareWithoutCallback(shareContent, scene, platform, platformOptions);
        }
    }

    /**
     * Looks the key up in two layers, fetching each JSON object only when first needed and keeping
     * it once non-null; a null fetch is retried on the next call. Presence is decided by has, so a
     * key mapped to false in remoteSettings still hides the same key in localSettings. Example:
     * with remoteSettings {a:1} and localSettings {a:2,b:3}, key a yields 1, key b yields 3 and
     * key c yields defaultValue. Any Throwable is printed and the default is returned.
     */
    public Object getSetting(String key, Object defaultValue) {
        try {
            // the token processor's settings take precedence over the account provider's
            if (remoteSettings == null) {
                if (tokenProcessor != null) {
                    remoteSettings = tokenProcessor.getSettings();
                }

            }

            if (remoteSettings != null && remoteSettings.has(key)) {
                return remoteSettings.opt(key);
            }

            // localSettings is fetched only when remoteSettings lacks the key, so the account
            // provider may never be asked at all.
            if (localSettings == null) {
                if (accountProvider != null) {
                    localSettings = accountProvider.getSettings();
                }

            }
            if (localSettings != null && localSettings.has(key)) {
                return localSettings.opt(key);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * The casts in these typed getters unbox whatever getSetting returns, so a stored value must
     * have the matching boxed type. The second argument is what comes back when neither source has
     * the key.
     */
    public int getDownloadSuccessShareDelay() {
        return (int) getSetting("download_success_share_delay", 0);
    }

    public boolean isEnableGetShareInfo() {
        return (boolean) getSetting("enable_get_share_info", true);
    }

    public int getSaveVideoShareDialogTimes() {
        return (int) getSetting("save_video_share_dialog_times", 3);
    }

    public int getSaveVideoContinueShareDialogTimes() {
        return (int) getSetting("save_video_continue_share_dialog_times", -1);
    }

    public boolean isEnableToken() {
        return (boolean) getSetting("enable_token", true);
    }

    private boolean isEnableTextToken() {
        return (boolean) getSetting("enable_text_token", true);
    }

    private boolean isEnableAlbumParse() {
        return (boolean) getSetting("enable_album_parse", true);
    }

    /**
     * Compares the name exactly and case-sensitively against each entry of the
     * disable_token_activities array. An empty name, or a missing or empty array, gives false, and
     * an entry that fails getString is logged and skipped while the loop goes on.
     */
    public boolean isTokenActivityDisabled(final String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }

        // The cast requires this setting, when present, to be a JSONArray.
        JSONArray disableActivityReg = (JSONArray) getSetting("disable_token_activities",
                null);
        if (disableActivityReg != null && disableActivityReg.length() != 0) {
            for (int i = 0; i < disableActivityReg.length(); i++) {
                try {
                    if (activityName.equals(disableActivityReg.getString(i))) {
                        return true;
                    }
                } catch (JSONException e) {
                    Logger.log(e.toString());
                }
            }
        }

        return false;
    }

    /**
     * Returns false when no panel handler is available; otherwise it returns the handler's answer.
     */
    public boolean showShareDialog(Context context, ShareContent shareContent) {
        JsbPermissionListConfig jsbPermissionListConfig = getPanelHandler();
        if (jsbPermissionListConfig != null) {
            return jsbPermissionListConfig.showShareDialog(context, shareContent);
        }
        return false;
    }

    public void showProgress() {
        JsbPermissionListConfig jsbPermissionListConfig = getPanelHandler();
        if (jsbPermissionListConfig != null) {
            jsbPermissionListConfig.showProgress();
        }
    }

    public void dismissProgress() {
        JsbPermissionListConfig jsbPermissionListConfig = getPanelHandler();
        if (jsbPermissionListConfig != null) {
            jsbPermissionListConfig.dismissProgress();
        }
    }

    /**
     * Unlike the UI lookups further down, the panel handler from MergeProviderManager wins over
     * the one given at init, and panelHandler serves only as the fallback.
     */
    private JsbPermissionListConfig getPanelHandler() {
        JsbPermissionListConfig mergePanelHandlerProvider = MergeProviderManager.getPanelHandler();
        if (mergePanelHandlerProvider != null) {
            return mergePanelHandlerProvider;
        }
        return panelHandler;
    }

    /**
     * True only when the local switch and the enable_album_parse setting are both true; for
     * example, after setAlbumParseEnabled(false) it is false whatever the setting says.
     */
    public boolean isAlbumParseEnabled() {
        return albumParseEnabled && isEnableAlbumParse();
    }

    /**
     * Uses the same AND rule with the enable_text_token setting, so either one can turn text
     * tokens off.
     */
    public boolean isTextTokenEnabled() {
        return textTokenEnabled && isEnableTextToken();
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setAlbumParseEnabled(boolean albumParseEnabled) {
        this.albumParseEnabled = albumParseEnabled;
    }

    public void setPanelEnabled(boolean panelEnabled) {
        this.panelEnabled = panelEnabled;
    }

    public void setTextTokenEnabled(boolean textTokenEnabled) {
        this.textTokenEnabled = textTokenEnabled;
    }

    public void setImageTokenEnabled(boolean imageTokenEnabled) {
        this.imageTokenEnabled = imageTokenEnabled;
    }

    public void setVideoTokenEnabled(boolean b) {
        videoTokenEnabled = b;
    }

    /**
     * Zero means no resource, so a zero from the host provider falls through to the merged
     * provider, and 0 is also the result when neither has one.
     */
    public int getShareIconResource(ShareChannelType shareChannelType) {
        if (uiProvider != null) {
            final int iconResource = uiProvider.getShareIconResource(shareChannelType);
            if (iconResource != 0) {
                return iconResource;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getShareIconResource(shareChannelType);
        }
        return 0;
    }

    /**
     * A null or empty label from the host provider falls through. The empty string is returned
     * only when no merged provider exists; otherwise that provider's answer is returned as is.
     */
    public String getShareIconText(ShareChannelType platform) {
        if (uiProvider != null) {
            final String iconText = uiProvider.getShareIconText(platform);
            if (!TextUtils.isEmpty(iconText)) {
                return iconText;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getShareIconText(platform);
        }
        return "";
    }

    /**
     * Asks the registered factories in list order and returns the first non-null dialog, so an
     * earlier factory shadows later ones. Returns null when the list is null or empty or every
     * factory declines.
     */
    public TokenDialogCallbacks findTokenDialog(Activity paramActivity, TokenInfoBean paramTokenInfoBean) {
        ArrayList<TokenDialogFactory> tokenHandlerProviderList = TokenDialogFactoryManager.getInstance().getTokenDialogFactories();

        if (tokenHandlerProviderList != null && tokenHandlerProviderList.size() > 0) {

            for (TokenDialogFactory tokenDialogFactory : tokenHandlerProviderList) {
                final TokenDialogCallbacks dialog = tokenDialogFactory.createRecognizeDialog(paramActivity, paramTokenInfoBean);
                if (dialog != null) {
                    return dialog;
                }
            }
        }

        return null;
    }

    /**
     * Records on shareContent where the panel came from before returning: "undefined" for a
     * host-supplied panel and "default" otherwise. "default" is written even when no merged
     * provider exists and null is returned, so shareContent must be non-null on both paths.
     */
    public ISharePanel getSharePanel(Activity paramActivity, ShareContent shareContent) {
        if (uiProvider != null) {
            ISharePanel panel = uiProvider.getSharePanel(paramActivity);
            if (panel != null) {
                shareContent.setFrom("undefined");
                return panel;
            }
        }

        shareContent.setFrom("default");
        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getSharePanel(paramActivity);
        }

        return null;
    }

    /**
     * Follows the fallback pattern shared by the dialog and progress getters below: a non-null
     * result from the host provider wins, and otherwise the merged provider's result, possibly
     * null, is returned.
     */
    public TokenDialogCallbacks getRecognizeTokenDialog(Activity paramActivity, TokenInfoBean paramTokenInfoBean) {
        if (uiProvider != null) {
            final TokenDialogCallbacks dialog = uiProvider.getRecognizeTokenDialog(paramActivity, paramTokenInfoBean);
            if (dialog != null) {
                return dialog;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getRecognizeTokenDialog(paramActivity, paramTokenInfoBean);
        }

        return null;
    }

    public ShareTokenDialog getShareTokenDialog(Activity paramActivity) {
        if (uiProvider != null) {
            ShareTokenDialog dialog = uiProvider.getShareTokenDialog(paramActivity);
            if (dialog != null) {
                return dialog;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getShareTokenDialog(paramActivity);
        }
        return null;
    }

    /**
     * A null from the host provider is the only thing that passes the request on to the merged
     * provider; null is returned when neither provider exists.
     */
    public SystemOptShareTokenDialog getSystemOptShareTokenDialog(Activity paramActivity) {
        if (uiProvider != null) {
            SystemOptShareTokenDialog tokenDialog = uiProvider.getSystemOptShareTokenDialog(paramActivity);
            if (tokenDialog != null) {
                return tokenDialog;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getSystemOptShareTokenDialog(paramActivity);
        }

        return null;
    }

    public VideoGuideDialog getVideoGuideDialog(Activity paramActivity) {
        if (uiProvider != null) {
            VideoGuideDialog dialog = uiProvider.getVideoGuideDialog(paramActivity);
            if (dialog != null) {
                return dialog;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getVideoGuideDialog(paramActivity);
        }

        return null;
    }

    public VideoShareDialog getVideoShareDialog(Activity paramActivity) {
        if (uiProvider != null) {
            VideoShareDialog dialog = uiProvider.getVideoShareDialog(paramActivity);
            if (dialog != null) {
                return dialog;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getVideoShareDialog(paramActivity);
        }
        return null;
    }

    public ProgressListener getDownloadProgressDialog(Activity paramActivity) {
        if (uiProvider != null) {
            ProgressListener listener = uiProvider.getDownloadProgressDialog(paramActivity);
            if (listener != null) {
                return listener;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getDownloadProgressDialog(paramActivity);
        }
        return null;
    }

    /**
     * Like the other getters, this returns null rather than a placeholder when no provider
     * supplies a view, so callers must handle that case.
     */
    public ProgressIndicator getShareProgressView(Activity paramActivity) {
        if (uiProvider != null) {
            ProgressIndicator progressIndicator = uiProvider.getShareProgressView(paramActivity);
            if (progressIndicator != null) {
                return progressIndicator;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            return mergeUiProvider.getShareProgressView(paramActivity);
        }
        return null;
    }

    /**
     * The host provider's return value means handled: true stops here, and false passes the same
     * arguments on to the merged provider.
     */
    public void showToast(Context context, ShareContent shareContent, final int position, final int toastVersion) {
        if (uiProvider != null) {
            final boolean showToast = uiProvider.showToast(context, shareContent, position, toastVersion);
            if (showToast) {
                return;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            mergeUiProvider.showToast(context, shareContent, position, toastVersion);
        }
    }

    /**
     * Uses the same handled-or-fall-through rule as showToast, with token_type forwarded unchanged
     * to whichever provider shows the toast.
     */
    public void showToastWithIcon(Context context, ShareContent shareContent, final int position, final int toastVersion, final int token_type) {
        if (uiProvider != null) {
            final boolean showToastWithIcon = uiProvider.showToastWithIcon(context, shareContent, position, toastVersion, token_type);
            if (showToastWithIcon) {
                return;
            }
        }

        UiProvider mergeUiProvider = MergeProviderManager.getUiProvider();
        if (mergeUiProvider != null) {
            mergeUiProvider.showToastWithIcon(context, shareContent, position, toastVersion, token_type);
        }
    }

    /**
     * Returns true as soon as any registered factory recognizes the token; unlike findTokenDialog,
     * it creates no dialog.
     */
    public boolean canRecognizeToken(final Activity activity, final TokenInfoBean tokenInfoBean) {
        ArrayList<TokenDialogFactory> tokenDialogFactories = TokenDialogFactoryManager.getInstance().getTokenDialogFactories();

        if (tokenDialogFactories != null && tokenDialogFactories.size() > 0) {

            for (TokenDialogFactory factory : tokenDialogFactories) {
                if (factory.canRecognize(activity, tokenInfoBean)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Token dialog hooks: the queries return false without a handler, and the notifications are
     * dropped.
     */
    public boolean shouldShowTokenDialog(Activity paramActivity, TokenInfoBean paramTokenInfoBean) {
        return tokenDialogHandler != null && tokenDialogHandler.shouldShowTokenDialog(paramActivity, paramTokenInfoBean);
    }

    public boolean shouldShowTokenTip(Activity paramActivity) {
        return tokenDialogHandler != null && tokenDialogHandler.shouldShowTokenTip(paramActivity);
    }

    public boolean shouldShowVideoGuide(Activity paramActivity) {
        return tokenDialogHandler != null && tokenDialogHandler.shouldShowVideoGuide(paramActivity);
    }

    public boolean isTokenDialogShowing(TokenDialogCallbacks tokenDialogCallbacks) {
        return tokenDialogHandler != null && tokenDialogHandler.isTokenDialogShowing(tokenDialogCallbacks);
    }

    public void onTokenDialogShow(TokenDialogCallbacks tokenDialogCallbacks, TokenInfoBean tokenInfoBean) {
        if (tokenDialogHandler != null) {
            tokenDialogHandler.onTokenDialogShow(tokenDialogCallbacks, tokenInfoBean);
        }
    }

    public void onTokenDialogDismiss(TokenDialogCallbacks paramTokenDialogCallbacks,
                                     TokenInfoBean paramTokenInfoBean) {
        if (tokenDialogHandler != null) {
            tokenDialogHandler.onTokenDialogDismiss(paramTokenDialogCallbacks, paramTokenInfoBean);
        }
    }

    public void onTokenDialogClick(TokenDialogCallbacks paramTokenDialogCallbacks,
                                   RecognizeDialogClickType paramDialogClickType, TokenInfoBean paramTokenInfoBean) {
        if (tokenDialogHandler != null) {
            tokenDialogHandler.onTokenDialogClick(paramTokenDialogCallbacks, paramDialogClickType, paramTokenInfoBean);
        }
    }

    public void onShareResult(boolean paramBoolean, String paramString1, String paramString2) {
        if (tokenDialogHandler != null) {
            tokenDialogHandler.onShareResult(paramBoolean, paramString1, paramString2);
        }
    }

    /**
     * Returns null, not an empty map, when no handler is set.
     */
    public Map<String, Object> getShareParams(int paramInt) {
        return tokenDialogHandler != null ? tokenDialogHandler.getShareParams(paramInt) : null;
    }

    /**
     * Returns null without a preference provider, so callers must handle a missing
     * SharedPreferences.
     */
    public SharedPreferences getSharedPreferences(String name) {
        return preferenceProvider != null ? preferenceProvider.getSharedPreferences(name) : null;
    }

    public boolean isForceShowPanel() {
        return forceShowPanel;
    }

    /**
     * These string settings return an empty string, not null, when neither settings source has the
     * key.
     */
    public String getDefaultPanelList() {
        return (String) getSetting("default_panel_list", "");
    }

    public String getDefaultActShareInfoUrl() {
        return (String) getSetting("default_act_share_info_url", "");
    }

    public String getDefaultTokenActReg() {
        return (String) getSetting("default_token_act_reg", "");
    }

    public String getDefaultTokenPicReg() {
        return (String) getSetting("default_token_pic_reg", "");
    }

    public String getDefaultTokenVideoReg() {
        return (String) getSetting("default_token_video_reg", "");
    }

    public int getImageDownloadLoadingDelay() {
        return (int) getSetting("image_download_loading_delay", 150);
    }

    public boolean isNeedShortUrl() {
        return (boolean) getSetting("need_short_url", false);
    }

    public boolean isKeepOpenUrl() {
        return (boolean) getSetting("keep_open_url", false);
    }

    public boolean isUseHostClipboard() {
        return (boolean) getSetting("use_host_clipboard", true);
    }

    public boolean isEnableNewTokenRule() {
        return (boolean) getSetting("enable_new_token_rule", false);
    }

    /**
     * getInstance() returns this same singleton, so this reads the same cached settings as a
     * direct getSetting call.
     */
    public boolean isEnableDownloadDialogCancel() {
        return (boolean) getInstance().getSetting("enable_download_dialog_cancel", true);
    }

    public boolean isEnableDownloadDialogCancelTouchOutside() {
        return (boolean) getInstance().getSetting("enable_download_dialog_cancel_touch_outside", false);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the cast
     * needs a String setting. The default is written in #RRGGBB form.
     */
    public int getTokenButtonBgColor() {
        String colorStr = (String) getInstance().getSetting("token_button_bg_color", "#f85959");
        return Color.parseColor(colorStr);
    }

    public int getTokenButtonTextColor() {
        String colorStr = (String) getInstance().getSetting("token_button_text_color", "#ffffff");
        return Color.parseColor(colorStr);
    }

    /**
     * The setting is in dp. A nonzero value is converted to pixels with the display metrics of the
     * held context, so 10 dp at density 2.0 gives 20.0 px, while 0 returns 0 without touching the
     * context.
     */
    @Deprecated
    public float getImageTokenLongImageOffsetY() {
        int offsetYdp = (int) getInstance().getSetting("image_token_long_image_offset_y", 0);
        return offsetYdp != 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetYdp, ContextHolder.getInstance().getContext().getResources().getDisplayMetrics()) : 0;
    }
}
