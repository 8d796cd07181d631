/*
 * Maps a failed request's Throwable to a negative network status code and checks whether the
 * device has an available connection. handleApiException first asks the configured HttpService for
 * a code, then classifies the exception type, and finally calls isNetworkAvailable to turn IO and
 * socket-timeout failures into the unavailable code when no network is active.
 */
package com.bytedance.sdk.account.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.sdk.account.HttpService;
import com.ss.android.Logger;
import com.ss.android.account.AccountConfigManager;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

public final class NetUtils {
    private static final String TAG = "NetUtils";

    /**
     * 网络状态码
     */
    private static final int NETWORK_UNAVAILABLE = -12;
    private static final int NETWORK_CONNECTION_EXCEPTION = -13;
    private static final int NETWORK_SOCKET_EXCEPTION = -14;
    private static final int NETWORK_IO_EXCEPTION = -15;
    private static final int NETWORK_UNKNOWN_EXCEPTION = -18;
    private static final int NETWORK_SSL_EXCEPTION = -21;

    public static int handleApiException(Context context, Throwable e) {
        HttpService httpService = AccountConfigManager.getInstance().getHttpService();
        if (httpService != null) {
            int code = httpService.getErrorCode(context, e);
            // Only a negative code from the HttpService is used; zero or positive values, or a
            // missing service, fall through to the local mapping below.
            if (code < 0) {
                return code;
            }
        }

        int ret = NETWORK_UNKNOWN_EXCEPTION;
        // Order matters: SocketTimeoutException and SocketException are IOException subclasses, so
        // they must be tested before the general IOException branch to keep their own codes.
        if (e instanceof ConnectTimeoutException) {
            ret = NETWORK_CONNECTION_EXCEPTION;
        } else if (e instanceof SocketTimeoutException) {
            ret = NETWORK_SOCKET_EXCEPTION;
        } else if (e instanceof SocketException) {
            ret = NETWORK_IO_EXCEPTION;
            Logger.d(TAG, "api socket exception: " + e);
        } else if (e instanceof SSLPeerUnverifiedException) {
            // 注意：SSLPeerUnverifiedException 是 IOException 的子类
            ret = NETWORK_SSL_EXCEPTION;
            Logger.d(TAG, "api ssl exception: " + e);
        } else if (e instanceof IOException) {
            ret = NETWORK_IO_EXCEPTION;
            Logger.d(TAG, "api io exception: " + e);
        } else {
            Logger.e(TAG, "api exception: " + e);
        }
        if (context != null) {
            // Example: a SocketTimeoutException gives -14, and with no active network it becomes
            // -12; connect timeouts (-13) and SSL errors (-21) are never remapped, and a null
            // context skips this check.
            if ((ret == NETWORK_IO_EXCEPTION || ret == NETWORK_SOCKET_EXCEPTION) &&
                    !isNetworkAvailable(context)) {
                ret = NETWORK_UNAVAILABLE;
            }
        }
        return ret;
    }

    /**
     * Returns false whenever the lookup throws, for instance on a null context.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
