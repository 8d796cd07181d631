/*
 * Static entry point for token handling; setTokenService must be called before init, which sets up
 * TokenStore, copies the enabled flag into it and hands over request keys that addPendingTokens
 * buffered while uninitialized. After init, fetchTokens and getHeaders read tokens from the store
 * and merge headers from every non-null TokenInterceptor, while updateToken writes to the store
 * and then passes the cookies to those interceptors. Network requests, host, context and storage
 * go through the injected TokenService, account headers come from AccountProvider, and logout and
 * notifyStateChanged report to the StateListener. Nearly every method first offers its arguments
 * to PatchProxy and, when the result isSupported, returns that result instead of running its own
 * body.
 */
package com.ss.android.token;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.android.sdk.bdticketguard.m;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.AccountInfo;
import com.ss.android.AccountProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token管理器，管理所有token相关操作<br>
 */
public class TokenManager {
    // 热修复补丁跳转入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied into TokenStore once, during init; the code here never pushes later changes of this
     * field to the store.
     */
    private static volatile boolean enabled = true;
    private static volatile boolean initialized = false;
    private static StateListener listener;
    /**
     * Read by log on each call; while it is null, log messages are dropped.
     */
    private static volatile Logger2 logger;
    /**
     * Must be set by setTokenService before init, which throws IllegalStateException otherwise; it
     * also supplies the context, host, requests and storage used by the helper methods below.
     */
    private static TokenService tokenService;
    private static AccountProvider accountProvider;
    private static ErrorHandler errorHandler;
    /**
     * Buffers request keys given to addPendingTokens before init; init hands them to TokenStore
     * and then sets this to null, after which keys go straight to the store.
     */
    private static Set<String> pendingTokens = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Walked by fetchTokens for extra headers and by updateToken for cookie notices; null entries
     * are skipped in both.
     */
    private static List<TokenInterceptor> interceptors = new ArrayList<>();
    private static boolean forceRefresh = false;

    /**
     * Runs under the class lock, and a second call after a successful one returns at once.
     * addPendingTokens takes the same lock, so no key can slip into the buffer between the flush
     * below and the switch to the store.
     */
    public static synchronized void init(Context context,
            TokenOptions tokenOptions) {
        if (PatchProxy.proxy(new Object[]{context, tokenOptions}, null, changeQuickRedirect, true, 20728).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }

        if (tokenService == null) {
            throw new IllegalStateException("did not call TokenManager.setTokenService()!");
        }

        // The store must exist before initialized becomes true, because the other methods call
        // TokenStore.getInstance() as soon as they see the flag set.
        TokenStore.init(context, tokenOptions);
        TokenStore.getInstance().setEnabled(enabled);
        initialized = true;

        // Flush keys gathered before init; the buffer is set to null afterwards, and
        // addPendingTokens checks for null before using it.
        if (pendingTokens.size() != 0) {
            TokenStore.getInstance().addPendingTokens(pendingTokens);
            pendingTokens.clear();
            pendingTokens = null;
        }
        TTTokenMonitor.onInit();
    }

    /**
     * 获取参数对应的header
     *
     * @param apiKey api key
     * @return 返回header
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getHeaders(String apiKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{apiKey}, null, changeQuickRedirect, true, 20747);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // Passes no companion and returns only the header map, or null when fetchTokens returns
        // null, which happens before init.
        TokenResult result = fetchTokens(apiKey, null);
        Map<String, String> headers = result == null ? null : result.headers;
        return headers;
    }

    /**
     * 获取token相关及相关配置信息
     *
     * @param apiKey    请求的api
     * @param companion 可选参数
     */
    public static TokenResult fetchTokens(String apiKey, String companion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{apiKey, companion}, null, changeQuickRedirect, true, 20715);
        if (proxyResult.isSupported) {
            return (TokenResult) proxyResult.result;
        }
        // Before init there is no store, so the caller gets null and no interceptor is asked.
        if (!initialized) {
            return null;
        }
        TokenResult tokenResult = TokenStore.getInstance().getTokenResult(apiKey, companion);

        if (interceptors != null) {
            // An empty result and header map are created so interceptors can still add headers
            // when the store has none.
            if (tokenResult == null) {
                tokenResult = new TokenResult();
            }
            if (tokenResult.headers == null) {
                tokenResult.headers = new HashMap<>();
            }

            // This is the result's own header map, so the merge changes the returned object in
            // place. Maps are merged in list order with putAll, so a later interceptor overwrites
            // an earlier one and any interceptor overwrites the store: store {a=1} plus
            // interceptor {a=2} yields a=2.
            Map<String, String> extraHeaders = tokenResult.headers;
            for (TokenInterceptor interceptor : interceptors) {
                if (interceptor != null) {
                    Map<String, String> headers = interceptor.getExtraHeaders(apiKey);
                    if (headers != null) {
                        extraHeaders.putAll(headers);
                    }
                }
            }
        }
        return tokenResult;
    }

    /**
     * 更新tokens
     *
     * @param apiKey        apiKey
     * @param result        请求结果
     * @param headers       需要更新的headers
     * @param cookies       需要更新的cookies
     */
    public static void updateToken(String apiKey, TokenResult result, List<TokenPair> headers,
            List<TokenPair> cookies) throws JSONException {
        if (PatchProxy.proxy(new Object[]{apiKey, result, headers, cookies}, null, changeQuickRedirect, true, 20729).isSupported) {
            return;
        }
        // Before init nothing is stored and no interceptor is notified.
        if (!initialized) {
            return;
        }
        // The store is written before interceptors are told, and if it throws JSONException no
        // interceptor is notified; interceptors receive only the cookie list, never the header
        // list.
        TokenStore.getInstance().updateToken(apiKey, result, headers, cookies);

        List<TokenInterceptor> interceptorList = interceptors;
        if (interceptorList != null) {
            for (TokenInterceptor interceptor : interceptorList) {
                if (interceptor != null) {
                    interceptor.onTokenUpdated(apiKey, cookies);
                }
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 添加待触发更新的request
     */
    public static void addPendingTokens(Collection<String> requests) {
        if (PatchProxy.proxy(new Object[]{requests}, null, changeQuickRedirect, true, 20726).isSupported) {
            return;
        }
        // The initialized check and the choice between buffer and store happen under the lock that
        // init holds, so keys sent while init runs are not lost.
        synchronized (TokenManager.class) {
            if (initialized) {
                TokenStore.getInstance().addPendingTokens(requests);
            } else if (pendingTokens != null) {
                pendingTokens.addAll(requests);
            }
        }
    }

    public static String getToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20737);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null both before init and when the store has no token info.
        TokenInfo info = getTokenInfo();
        if (info != null) {
            return info.token;
        }
        return null;
    }

    /**
     * 获取用户account相关的信息
     */
    public static TokenInfo getTokenInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20746);
        if (proxyResult.isSupported) {
            return (TokenInfo) proxyResult.result;
        }
        if (isInitialized()) {
            return TokenStore.getInstance().getTokenInfo();
        }
        return null;
    }

    public static boolean isTokenValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20720);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Short-circuits to false before init, so TokenStore.getInstance() is not reached while
        // uninitialized.
        return isInitialized() && TokenStore.getInstance().isTokenValid();
    }

    public static void reportError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 20724).isSupported) {
            return;
        }
        // With no ErrorHandler set, the throwable is dropped.
        if (errorHandler != null) {
            errorHandler.onError(e);
        }
    }

    public static void setListener(StateListener listener) {
        TokenManager.listener = listener;
    }

    public static void setLogger(Logger2 logger) {
        TokenManager.logger = logger;
    }

    public static boolean isNetworkAvailable() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20722);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only when a context exists, the connectivity service reports an active network and
        // that network is connected; any exception during the lookup gives false.
        if (getContext() == null) {
            return false;
        }

        try {
            ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public static String buildUrl(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 20733);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "https://" + getHost() + path;
    }

    public static void request(String url, Map<String, String> extraHeaders, Map<String, String> extraParams,
            boolean json, TokenService.ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, extraHeaders, extraParams, new Byte(json ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 20713).isSupported) {
            return;
        }
        // Without a TokenService the request is skipped and the callback is never invoked.
        if (tokenService != null) {
            tokenService.request(url, extraHeaders, extraParams, json, callback);
        }
    }

    public static void fetchAccountInfo(String from, TokenService.ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{from, callback}, null, changeQuickRedirect, true, 20725).isSupported) {
            return;
        }
        // The caller's origin travels as the scene parameter; when AccountProvider returns info
        // for needSidc true, its key and value become one request header, and the request is sent
        // with json true.
        Map<String, String> params = new HashMap<>();
        params.put("scene", from);

        Map<String, String> headers = new HashMap<>();
        AccountInfo accountInfo = TokenManager.getAccountInfo(true);
        if (accountInfo != null) {
            headers.put(accountInfo.getKey(), accountInfo.getValue());
        }
        request("https://" + getHost() + "/passport/account/info/v2/", headers, params, true, callback);
    }

    public static void logout(final String from, final TokenService.ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{from, callback}, null, changeQuickRedirect, true, 20717).isSupported) {
            return;
        }
        // The caller's origin travels as logout_from; the request has no extra headers and json
        // false.
        Map<String, String> params = new HashMap<>();
        params.put("logout_from", from);
        String url = "https://" + getHost() + "/passport/user/logout/";
        TokenManager.request(url, null, params, false, new TokenService.ResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(TokenService.ResponseResult responseResult) {
                if (PatchProxy.proxy(new Object[]{responseResult}, this, changeQuickRedirect, false, 20711).isSupported) {
                    return;
                }
                // The caller's callback may be null; it runs before the listener hears of the
                // logout.
                if (callback != null) {
                    callback.onSuccess(responseResult);
                }

                // Only a successful logout reaches the StateListener.
                if (TokenManager.listener != null) {
                    TokenManager.listener.onLogout(from);
                }
            }

            @Override
            public void onError(TokenService.ResponseResult responseResult) {
                if (PatchProxy.proxy(new Object[]{responseResult}, this, changeQuickRedirect, false, 20712).isSupported) {
                    return;
                }
                // On failure only the caller's callback is told; the listener's onLogout is not
                // called.
                if (callback != null) {
                    callback.onError(responseResult);
                }
            }
        });
    }

    public static Context getContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20731);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        // Null until setTokenService has been called; isNetworkAvailable relies on this to report
        // false.
        if (tokenService != null) {
            return tokenService.getContext();
        }
        return null;
    }

    public static boolean isServiceEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20754);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A missing TokenService counts as disabled.
        if (tokenService == null) {
            return false;
        }
        return tokenService.isServiceEnabled();
    }

    public static void logWarn(String s, String arg) {
        if (PatchProxy.proxy(new Object[]{s, arg}, null, changeQuickRedirect, true, 20723).isSupported) {
            return;
        }
        log(3, s, arg);
    }

    public static void log(int level, String format, String args) {
        if (PatchProxy.proxy(new Object[]{new Integer(level), format, args}, null, changeQuickRedirect, true, 20736).isSupported) {
            return;
        }
        // With no logger set, the message is discarded.
        if (logger != null) {
            logger.log(level, format, args);
        }
    }

    public static void saveJson(String key, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{key, json}, null, changeQuickRedirect, true, 20714).isSupported) {
            return;
        }
        if (tokenService != null) {
            tokenService.saveJson(key, json);
        }
    }

    public static void notifyStateChanged(boolean stateChanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(stateChanged ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20750).isSupported) {
            return;
        }
        // The flag reaches StateListener.onStateChanged, whose parameter is named tokenValid; with
        // no listener it is dropped.
        if (listener != null) {
            listener.onStateChanged(stateChanged);
        }
    }

    public static String getHost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20718);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // There is no null check here, unlike the other TokenService helpers, so setTokenService
        // must come before getHost, buildUrl, fetchAccountInfo or logout.
        return tokenService.getHost();
    }

    public static AccountInfo getAccountInfo(boolean needSidc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needSidc ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                20744);
        if (proxyResult.isSupported) {
            return (AccountInfo) proxyResult.result;
        }
        // Null when no AccountProvider is set; needSidc is passed through unchanged.
        return accountProvider != null ? accountProvider.getAccountInfo(needSidc) : null;
    }

    public static void setTokenService(TokenService tokenService) {
        TokenManager.tokenService = tokenService;
    }

    /**
     * Only these two accessors read or write this flag in this class.
     */
    public static boolean isForceRefresh() {
        return forceRefresh;
    }

    public static void setForceRefresh(boolean forceRefresh) {
        TokenManager.forceRefresh = forceRefresh;
    }

    public static void storeValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 20755).isSupported) {
            return;
        }
        if (tokenService != null) {
            tokenService.storeValue(key, value);
        }
    }

    public static JSONObject getExtra() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20740);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        if (tokenService != null) {
            return tokenService.getExtra();
        }
        return null;
    }

    public static m getTicketGuard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20742);
        if (proxyResult.isSupported) {
            return (m) proxyResult.result;
        }
        // Null when no TokenService is set.
        return tokenService != null ? tokenService.getTicketGuard() : null;
    }

    public static void setConfig(TokenConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 20752).isSupported) {
            return;
        }
        // Forwarded to TokenStore without checking initialized, so it can be called before init.
        TokenStore.setConfig(config);
    }

    public static void onSettingsUpdated() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20716).isSupported) {
            return;
        }
        // Before init the settings change is ignored; afterwards the store is told with the reason
        // settings_update.
        if (initialized) {
            TokenStore.getInstance().updateSettings("settings_update");
        }
    }

    /**
     * Receives the throwables passed to reportError.
     */
    public interface ErrorHandler {
        void onError(Throwable throwable);
    }

    /**
     * onStateChanged is fed by notifyStateChanged, and onLogout is called only after a successful
     * logout request.
     */
    public interface StateListener {
        void onStateChanged(boolean tokenValid);

        void onLogout(String from);
    }

    public interface Logger2 {
        /**
         * 日志记录
         *
         * @param level  日志级别
         * @param format 格式
         * @param args   需要记录的信息
         */
        void log(int level, String format, String args);
    }
}
