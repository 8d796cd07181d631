// Stand-in for the analytics SDK's AppLog: the user id it reports under, the one set
// through AppLogManager.setUserUniqueId (empty until one is set). The ids are AppLogManager's (no
// registration server: an observer is told once they are both there); events go to the log.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import com.bytedance.bdinstall.Level;
import com.ss.android.common.applog.NetUtil;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final CopyOnWriteArrayList<IDataObserver> observers = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<IIdListener> idListeners = new CopyOnWriteArrayList<>();

    public static String getUserID() {
        return AppLogManager.getUserUniqueId();
    }

    /** Adds an id listener (the share SDK's registration waits on it); kept: with no registration server no id arrives to tell it of. */
    public static void a(IIdListener listener) {
        idListeners.add(listener);
    }

    public static String getDid() {
        return j();
    }

    /** Adds an id observer; told at once when both ids are known. */
    public static void a(IDataObserver observer) {
        observers.add(observer);
        String did = j(), iid = k();
        if (!did.isEmpty() && !iid.isEmpty()) observer.onIdLoaded(did, iid, "");
    }

    public static void a(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    public static void a(String category, String tag, String label, long value, long extValue, JSONObject params) {
        Log.i(TAG, category + "/" + tag + "/" + label + " " + value + " " + extValue + " " + params);
    }

    public static void b(Context context) {
        Log.i(TAG, "resume " + context);
    }

    public static void c(Context context) {
        Log.i(TAG, "pause " + context);
    }

    public static String j() {
        return AppLogManager.getDeviceId();
    }

    public static String k() {
        return AppLogManager.getInstallId();
    }

    public static String l() {
        return AppLogManager.getUserUniqueId();
    }

    public static String m() {
        return AppLogManager.getClientUdid();
    }

    public static void a(long userId) {
        AppLogManager.setUserUniqueId(String.valueOf(userId));
    }

    public static String addNetCommonParams(Context context, String url, boolean reserved, Level level) {
        return com.ss.android.common.applog.AppLog.addCommonParams(url, reserved);
    }

    public static void a(Context context, Map<String, String> params, boolean reserved, Level level) {
        NetUtil.putCommonParamsWithLevel(params, reserved, level);
    }
}
