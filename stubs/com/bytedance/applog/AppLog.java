// Stand-in for the analytics SDK's AppLog: the user id it reports under, the one set
// through AppLogManager.setUserUniqueId (empty until one is set). The ids are AppLogManager's. The
// registration server can't be had: the first id observer (the tracker's start) starts the
// registration, which gives this install its ids once and keeps them in the app's data dir, then
// tells the observers and id listeners as the server's answer would; events go to the log.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.bdinstall.Level;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final CopyOnWriteArrayList<IDataObserver> observers = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<IIdListener> idListeners = new CopyOnWriteArrayList<>();
    private static boolean registered;

    public static String getUserID() {
        return AppLogManager.getUserUniqueId();
    }

    /** Adds an id listener (the share SDK's registration waits on it); told at once when the device id is known. */
    public static void a(IIdListener listener) {
        idListeners.add(listener);
        String did = j();
        if (!did.isEmpty()) listener.a(did, 0L, false);
    }

    public static String getDid() {
        return j();
    }

    /** Adds an id observer, the first one starting the registration; told at once when both ids are known. */
    public static void a(IDataObserver observer) {
        register(AppContextManager.getApplicationContext());
        observers.add(observer);
        String did = j(), iid = k();
        if (!did.isEmpty() && !iid.isEmpty()) observer.onIdLoaded(did, iid, "");
    }

    /**
     * The registration, once a process: the ids kept in the app's data dir, or on the first start new
     * ones, kept there; AppLog then holds them and the listeners are told.
     */
    private static synchronized void register(Context context) {
        if (registered) return;
        registered = true;
        SharedPreferences prefs = context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
        String did = prefs.getString("device_id", ""), iid = prefs.getString("install_id", "");
        if (did.isEmpty()) {
            SecureRandom random = new SecureRandom();
            did = String.valueOf(random.nextLong() & Long.MAX_VALUE);
            iid = String.valueOf(random.nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("device_id", did).putString("install_id", iid).commit();
        }
        String oldDid = j();
        com.ss.android.common.applog.AppLog.setServerDeviceId(did);
        com.ss.android.common.applog.AppLog.setInstallId(iid);
        DeviceRegisterManager.notifyDeviceIdChanged(oldDid, did);
        for (IDataObserver observer : observers) observer.onIdLoaded(did, iid, "");
        for (IIdListener listener : idListeners) listener.a(did, 0L, false);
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
