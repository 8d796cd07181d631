/*
 * Collects nearby and connected Wi-Fi access points as WifiInfo lists and delivers them once per
 * request to a WifiInfoCallback. getWifiScanInfos reads the current results through getWifiModule,
 * asks checkWifiPolicy whether they are fresh enough, and otherwise starts a system scan. Three
 * paths then race to deliver: the scan-results broadcast receiver, a delayed timeout, and an
 * immediate fallback when the cache is accepted or the scan cannot start. All three check
 * mIsNotified under the instance lock, and notifyWifiInfos clears the stored callback, so only the
 * first path reaches the caller.
 */
package com.bytedance.bdlocation.scan.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.monitor.LocationMonitor;
import com.bytedance.bdlocation.monitor.LocationTraceLogger;
import com.bytedance.bdlocation.network.model.WifiInfo;
import com.bytedance.bdlocation.permission.PermissionManager;
import com.bytedance.bdlocation.service.BDLocationExtrasService;
import com.bytedance.bdlocation.store.LocationCache;
import com.bytedance.bdlocation.thread.AppExecutors;
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiInfoManager {
    private static final String TAG = "WifiInfoManager";

    public static final String CACHE_CONNECT_WIFI_BSSID_KEY = "cache_connect_wifi_bssid";

    /**
     * Set once a result has been delivered for the current request; each delivery path checks it
     * while holding the instance lock.
     */
    private volatile boolean mIsNotified = false;
    private AppExecutors mAppExecutors = AppExecutors.getInstance();
    private WifiInfoCallback mWifiInfoCallback;
    private volatile boolean mIsRegisterReceiver = false;
    /**
     * Passed through unchanged to every scan, BSSID, SSID and connection-info call, and kept here
     * so the receiver and timeout paths can reuse it.
     */
    private Object mBpeaCert = null;
    /**
     * Read and then reset to false by both notify methods, so it applies to one delivery at most.
     */
    private volatile boolean mEnableCallbackOnMainThread;
    /**
     * Main-looper handler used only to schedule the scan timeout; the timeout work itself is moved
     * to the disk IO executor.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationTraceLogger mTraceLogger;

    /**
     * Entry point for one request: the callback is stored and mIsNotified reset before any
     * delivery path can run, so a stale result from an earlier request is not suppressed.
     */
    public void getWifiScanInfos(Context context, WifiInfoCallback callback, Object bpeaCert,
                                 LocationTraceLogger traceLogger) {
        // Returns before the receiver is registered or a scan is started; no later path will
        // deliver for this call.
        if (context == null) {
            Logger.d("The method getAllWifiInfos of WifiInfoManager is executed and context is null");
            notifyFailed(-1, "context is null.");
            return;
        }
        mBpeaCert = bpeaCert;
        mTraceLogger = traceLogger;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Registered before the scan starts so the results broadcast cannot arrive while nobody is
        // listening; a second request reuses the existing registration.
        registerReceiver(context);
        mWifiInfoCallback = callback;
        mIsNotified = false;
        // Reads the results already held by the system; these feed the freshness check and are the
        // fallback payload if no new scan happens.
        WifiInfoModule wifiModule = getWifiModule(context, mBpeaCert, true, false, mTraceLogger);
        // True means the existing results are acceptable and no new scan is needed.
        boolean validCache = checkWifiPolicy(context, wifiModule, bpeaCert, mTraceLogger);

        // A non-positive interval disables the timeout, leaving delivery to the broadcast or the
        // immediate fallback.
        if (BDLocationConfig.getWifiScanInterval() > 0) {
            mHandler.postDelayed(() -> mAppExecutors.diskIO().execute(() -> {
                synchronized (this) {
                    if (!mIsNotified) {
                        Logger.i("WifiInfoManager start scan timeout.");
                        // On timeout the results are read again, because a scan may have partly
                        // refreshed them, and are reported as non-cache with the timeout flag set.
                        notifyWifi(getWifiModule(context, mBpeaCert, false, false, mTraceLogger), false, true);
                    }
                }
            }), BDLocationConfig.getWifiScanInterval());
        }
        LocationMonitor.locationTracePutCategoryData(mTraceLogger, "libra_param_wifi_scan_interval",
                BDLocationConfig.getWifiScanInterval());
        LocationMonitor.locationTraceLogBegin(mTraceLogger, "wifi_core_scan_duration");
        // Short-circuit order matters: when the cache is valid the scan is never started;
        // otherwise a false return from wifiStartScan falls through to the cached delivery.
        if (validCache || !BDLocationExtrasService.getBPEAManager().wifiStartScan(wifiManager, bpeaCert)) {
            Logger.i("WifiInfoManager start scan failed.");
            synchronized (this) {
                if (!mIsNotified) {
                    notifyWifi(wifiModule, true, false);
                }
            }
        }
    }

    /**
     * Computes whether the results are recent enough to recommend, records trace data and hands
     * the list on. Callers hold the instance lock, which keeps the check of mIsNotified and the
     * final assignment together.
     */
    private void notifyWifi(WifiInfoModule wifiInfoModule, boolean isCache, boolean isWifiScanTimeout) {
        List<WifiInfo> wifiInfos = null;
        // Stays true when the module is null, so a failed read is still reported as recommended
        // with a null list.
        boolean isRecommendWifiResults = true;
        if (wifiInfoModule != null) {
            wifiInfos = wifiInfoModule.wifiInfoList;
            LocationMonitor.locationTracePutCategoryData(mTraceLogger, "scan_wifi_timeout", isWifiScanTimeout);
            LocationMonitor.locationTraceLogEnd(mTraceLogger, "wifi_core_scan_duration");
            long cacheWifiInterval = System.currentTimeMillis() - wifiInfoModule.cacheWifiTime;
            // A cacheWifiTime of 0 means no scan result carried a timestamp and counts as
            // recommended. Example: threshold 30000 ms and newest sighting 20000 ms ago gives
            // true; 45000 ms ago gives false.
            isRecommendWifiResults = wifiInfoModule.cacheWifiTime == 0 || cacheWifiInterval <= BDLocationConfig.getTailWifiTimeThreshold();
            Logger.i("notifyWifi isRecommendLocation cacheWifiInterval" + cacheWifiInterval);
        }
        Logger.i("wifiInfoModule is " + (wifiInfoModule == null ? "null" : "not null")
                + ", notifyWifi isRecommendWifiResults：" + isRecommendWifiResults);
        notifyWifiInfos(wifiInfos, isCache, isRecommendWifiResults);
        mIsNotified = true;
    }

    /**
     * Synchronous helper without trace logging; returns null when the module cannot be built.
     */
    public static List<WifiInfo> getWifiInfos(Context context, Object bpeaCert, boolean isWifiCache) {
        WifiInfoModule wifiModule = getWifiModule(context, bpeaCert, isWifiCache, false, null);
        return wifiModule != null ? wifiModule.wifiInfoList : null;
    }

    /**
     * Builds a WifiInfoModule with the connected access point first (isCurrent 1) followed by
     * filtered scan results (isCurrent 0). isSysAppRequest skips the location permission check and
     * selects a differently tagged manager. Any exception is recorded in the trace and yields
     * null.
     */
    public static WifiInfoModule getWifiModule(Context context, Object bpeaCert, boolean isWifiCache,
                                               boolean isSysAppRequest, LocationTraceLogger traceLogger) {
        if (context == null) {
            return null;
        }
        List<WifiInfo> list = null;
        List<ScanResult> wifiList = null;
        WifiInfo connectWifi = null;
        try {
            // Newest sighting time in wall-clock milliseconds across all scan results; 0 when none
            // had a timestamp.
            long cacheWifiValidTime = 0;
            // Oldest sighting time, used only for logging and trace metrics.
            long minCacheWifiValidTime = 0;
            LocationMonitor.locationTraceLogBegin(traceLogger, "get_wifi_cache_duration");
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return null;
            }
            list = new ArrayList<>();
            // Without fine location permission wifiList stays null, and the module then holds at
            // most the connected access point.
            if (isSysAppRequest || PermissionManager.hasAnyPermission(context, traceLogger, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                LocationMonitor.locationTraceLogBegin(traceLogger, "get_wifi_scan_results_duration");
                wifiList = BDLocationExtrasService.getBPEAManagerWithTag(isSysAppRequest).getScanResults(wifiManager, bpeaCert);
                LocationMonitor.locationTraceLogEnd(traceLogger, "get_wifi_scan_results_duration");
                LocationMonitor.locationTracePutCategoryData(traceLogger, "has_wifi_scan_results", ((wifiList != null) && (!wifiList.isEmpty())));
                addScanWifiListMonitor(isWifiCache, wifiList, isSysAppRequest);
            }
            Logger.i("wifi scan result is null: " + (wifiList == null));
            LocationMonitor.locationTraceLogBegin(traceLogger, "get_connect_wifi_duration");
            android.net.wifi.WifiInfo wifiInfo = getConnectWifiInfo(context, wifiManager, bpeaCert, isSysAppRequest);
            LocationMonitor.locationTraceLogEnd(traceLogger, "get_connect_wifi_duration");
            LocationMonitor.locationTracePutCategoryData(traceLogger, "has_connect_wifi", wifiInfo != null);
            String connectMac = null;
            if (wifiInfo != null) {
                addScanWifiInfoMonitor(isWifiCache, wifiInfo.toString(), isSysAppRequest);
                connectMac = BDLocationExtrasService.getBPEAManagerWithTag(isSysAppRequest).getBSSID(wifiInfo, bpeaCert);
            } else {
                addScanWifiInfoMonitor(isWifiCache, "", isSysAppRequest);
            }

            // The connected entry is added only when its BSSID passes isValidWifiInfo, which
            // guarantees connectWifi.wifiMac is non-empty for checkWifiPolicy.
            if (isValidWifiInfo(connectMac)) {
                connectWifi = new WifiInfo();
                String connectSsid = BDLocationExtrasService.getBPEAManagerWithTag(isSysAppRequest).getSSID(wifiInfo, bpeaCert);
                // Strips one pair of surrounding double quotes, e.g. "\"Home\"" becomes Home; an
                // unquoted or empty SSID is kept as is.
                connectWifi.wifiName = (!TextUtils.isEmpty(connectSsid) && connectSsid.matches("\".*\"")) ? connectSsid.substring(1, connectSsid.length() - 1) : connectSsid;
                connectWifi.wifiMac = connectMac;
                connectWifi.rssi = wifiInfo.getRssi();
                connectWifi.isCurrent = 1;
                connectWifi.timeStamp = WifiUtil.getCurrentTimeSeconds();
                if (Build.VERSION.SDK_INT >= 21) {
                    connectWifi.frequency = wifiInfo.getFrequency();
                }
                list.add(connectWifi);
            }

            if (wifiList != null && !wifiList.isEmpty()) {
                for (ScanResult scanResult : wifiList) {
                    // Skips entries with no SSID or BSSID, ad-hoc networks marked [IBSS], and the
                    // connected BSSID (compared ignoring case) so it is not listed twice.
                    if (scanResult != null && !TextUtils.isEmpty(scanResult.SSID) && !TextUtils.isEmpty(scanResult.BSSID)
                            && !scanResult.capabilities.contains("[IBSS]") && !scanResult.BSSID.equalsIgnoreCase(connectMac)) {
                        WifiInfo wifiInfo2 = new WifiInfo();
                        wifiInfo2.wifiName = scanResult.SSID;
                        wifiInfo2.wifiMac = scanResult.BSSID;
                        wifiInfo2.rssi = scanResult.level;
                        wifiInfo2.frequency = scanResult.frequency;
                        wifiInfo2.isCurrent = 0;
                        if (Build.VERSION.SDK_INT > 17) {
                            // ScanResult.timestamp is microseconds since boot; subtracting
                            // elapsedRealtime from the wall clock gives the boot time, then the
                            // sighting offset is added. Example: now 1,000,000 ms, uptime 50,000
                            // ms, timestamp 40,000,000 µs gives 1,000,000 - 50,000 + 40,000 =
                            // 990,000 ms, a sighting 10 s ago.
                            long scanResultNtpTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime() + scanResult.timestamp / 1000;
                            // The 0 check seeds the minimum with the first timestamp; otherwise
                            // Math.min against the initial 0 would always stay 0.
                            minCacheWifiValidTime = minCacheWifiValidTime == 0 ? scanResultNtpTimeMillis : Math.min(minCacheWifiValidTime, scanResultNtpTimeMillis);
                            cacheWifiValidTime = Math.max(cacheWifiValidTime, scanResultNtpTimeMillis);
                            // Stored in seconds, unlike the millisecond values used for the
                            // freshness checks.
                            wifiInfo2.timeStamp = scanResultNtpTimeMillis / 1000;
                        }
                        list.add(wifiInfo2);
                    }
                }
            }
            // Built with the newest sighting time; the freshness checks elsewhere read the
            // module's cacheWifiTime.
            WifiInfoModule wifiInfoModule = new WifiInfoModule(list, connectWifi, cacheWifiValidTime);
            long maxCacheWifiInterval = System.currentTimeMillis() - wifiInfoModule.cacheWifiTime;
            // If no timestamp was seen, minCacheWifiValidTime is 0 and this interval equals the
            // current epoch time.
            long minCacheWifiInterval = System.currentTimeMillis() - minCacheWifiValidTime;
            Logger.i(TAG + " currentTimeMillis" + System.currentTimeMillis() + "--minCacheWifiTime:" + minCacheWifiValidTime + "--minCacheWifiInterval:" + minCacheWifiInterval);
            Logger.i(TAG + " maxCacheWifiTime:" + cacheWifiValidTime + "--maxCacheWifiInterval:" + maxCacheWifiInterval);
            LocationMonitor.locationTracePutMetricData(traceLogger, "cache_wifi_interval", maxCacheWifiInterval);
            LocationMonitor.locationTracePutMetricData(traceLogger, "min_cache_wifi_interval", minCacheWifiInterval);
            LocationMonitor.locationTraceLogEnd(traceLogger, "get_wifi_cache_duration");
            LocationMonitor.locationTracePutMetricData(traceLogger, "wifi_cache_time_difference", cacheWifiValidTime - minCacheWifiValidTime);
            LocationMonitor.locationTracePutMetricData(traceLogger, "wifi_scan_results_num", list.size());
            LocationMonitor.locationTracePutCategoryData(traceLogger, "get_wifi_scan_results_success", true);
            return wifiInfoModule;
        } catch (Exception ex) {
            LocationMonitor.locationTracePutCategoryData(traceLogger, "get_wifi_scan_results_success", false);
            LocationMonitor.locationTracePutLogExtra(traceLogger, "get_wifi_scan_results_error_message", ex.getMessage());
            Logger.v(TAG, "WifiInfo: scan exception", ex);
        }
        return null;
    }

    /**
     * Returns connection info only when the active network is Wi-Fi, the Wi-Fi network (type 1)
     * reports CONNECTED and an SSID can be read; any failure, including a null NetworkInfo, is
     * logged and gives null.
     */
    private static android.net.wifi.WifiInfo getConnectWifiInfo(Context context, WifiManager wifiManager, Object bpeaCert, boolean isSysAppRequest) {
        if (context != null && wifiManager != null && isWifi(context)) {
            try {
                android.net.wifi.WifiInfo connectionInfo = getConnectionInfo(context, wifiManager, bpeaCert, isSysAppRequest);
                NetworkInfo connectNetWorkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getNetworkInfo(1);
                NetworkInfo.State connectState = connectNetWorkInfo.getState();
                if (connectState == NetworkInfo.State.CONNECTED && connectionInfo != null && BDLocationExtrasService.getBPEAManagerWithTag(isSysAppRequest).getSSID(connectionInfo, bpeaCert) != null) {
                    return connectionInfo;
                }
            } catch (Throwable th) {
                Logger.e("", th);
            }
        }
        return null;
    }

    /**
     * Applies the same permission rule as the scan path: system-app requests skip the check.
     */
    private static android.net.wifi.WifiInfo getConnectionInfo(Context context, WifiManager wifiManager, Object bpeaCert, boolean isSysAppRequest) {
        if (wifiManager == null) {
            return null;
        }
        if (isSysAppRequest || PermissionManager.hasAnyPermission(context, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            return BDLocationExtrasService.getBPEAManagerWithTag(isSysAppRequest).getConnectionInfo(wifiManager, bpeaCert);
        }
        return null;
    }

    /**
     * False when no network is active, the active network is unavailable or not Wi-Fi, or the
     * lookup throws.
     */
    private static boolean isWifi(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isAvailable() && ConnectivityManager.TYPE_WIFI == info.getType();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts six two-character groups separated by colons, e.g. "aa:bb:cc:dd:ee:ff", except the
     * fixed value 02:00:00:00:00:00, which is rejected even though it matches.
     */
    private static boolean isValidWifiInfo(String wifiBssid) {
        if (TextUtils.isEmpty(wifiBssid)) {
            return false;
        }
        if (wifiBssid.matches("^[0-9|A-Z|a-z]{2}(:[0-9|A-Z|a-z]{2}){5}$") && !TextUtils.equals(wifiBssid, "02:00:00:00:00:00")) {
            return true;
        }
        return false;
    }

    /**
     * Receives one result per request; isCache marks data that was not freshly scanned.
     */
    public interface WifiInfoCallback {
        void onWifiInfo(List<WifiInfo> infoList, boolean isCache, boolean isRecommendWifiResults);

        /**
         * Default does nothing beyond logging, so implementers that ignore failures need not
         * override it.
         */
        default void onFailed(int failCode, String errMsg) {
            Logger.i(TAG, "get wifiInfos failed, code:" + failCode + "--message:" + errMsg);
        }
    }

    /**
     * Registers at most once until the receiver unregisters itself after a broadcast; registration
     * errors are logged and leave mIsRegisterReceiver false.
     */
    private void registerReceiver(final Context context) {
        if (context != null && mWifiScanReceiver != null && !mIsRegisterReceiver) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                safeRegisterReceiver(context, mWifiScanReceiver, intentFilter);
                mIsRegisterReceiver = true;
            } catch (Throwable e) {
                Logger.i("registerReceiver error:" + e.toString());
            }
        } else {
            Logger.i(TAG + " has register receiver.");
        }
    }

    /**
     * Clears the flag even if unregistering throws, so the next request will try to register
     * again.
     */
    private void unRegisterReceiver(Context context) {
        if (mIsRegisterReceiver && context != null && mWifiScanReceiver != null) {
            {
                try {
                    context.unregisterReceiver(mWifiScanReceiver);
                } catch (Throwable e) {
                    Logger.i("unRegisterReceiver error:" + e.toString());
                }
            }
            mIsRegisterReceiver = false;
        }
    }

    /**
     * Handles the scan-results broadcast off the main thread. When the system reports that results
     * were not updated, they are read and delivered as cache. The receiver unregisters after every
     * broadcast, so each request needs a fresh registration in getWifiScanInfos.
     */
    private BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Logger.i("WifiInfoManager wifi scan receive broadcast result");
            mAppExecutors.diskIO().execute(() -> {
                long startTime = System.currentTimeMillis() / 1000;
                boolean updated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                if (updated) {
                    Logger.i("WifiInfoManager scan wifi from broadcast result is success.");
                } else {
                    Logger.i("WifiInfoManager scan wifi from broadcast result is failed.");
                }
                // Locks the outer instance, the same monitor used by the timeout and immediate
                // paths, so only one of them delivers.
                synchronized (WifiInfoManager.this) {
                    if (!mIsNotified) {
                        Logger.i("WifiInfoManager scan wifi from broadcast");
                        WifiInfoModule wifiInfoModule = getWifiModule(context, mBpeaCert, !updated, false, mTraceLogger);
                        notifyWifi(wifiInfoModule, !updated, false);
                    }
                }
                // Runs even when another path already delivered, so the registration is released
                // whichever path wins.
                unRegisterReceiver(context);
                Logger.i(TAG + " Receiver excutTime:" + (System.currentTimeMillis() / 1000 - startTime) + "--success " + updated);
            });
        }
    };

    /**
     * Takes the callback and clears the field before invoking it, so a later call on any path
     * finds null and returns. When the main-thread flag is off, a call made on the main thread is
     * moved to the disk IO executor; any other thread invokes the callback directly.
     */
    private void notifyWifiInfos(List<WifiInfo> infoList, boolean isCache, boolean isRecommendWifiResults) {
        WifiInfoCallback callback = mWifiInfoCallback;
        if (callback == null) {
            return;
        }
        mWifiInfoCallback = null;
        if (mEnableCallbackOnMainThread) {
            mAppExecutors.mainThread().execute(() -> callback.onWifiInfo(infoList, isCache, isRecommendWifiResults));
        } else {
            if (mAppExecutors.isMainThread()) {
                mAppExecutors.diskIO().execute(() -> callback.onWifiInfo(infoList, isCache, isRecommendWifiResults));
            } else {
                callback.onWifiInfo(infoList, isCache, isRecommendWifiResults);
            }
        }
        mEnableCallbackOnMainThread = false;
    }

    /**
     * Same single-delivery and thread-selection rules as notifyWifiInfos, but reports a failure
     * code and message.
     */
    private void notifyFailed(int failCode, String errMsg) {
        WifiInfoCallback callback = mWifiInfoCallback;
        if (callback == null) {
            return;
        }
        mWifiInfoCallback = null;
        if (mEnableCallbackOnMainThread) {
            mAppExecutors.mainThread().execute(() -> callback.onFailed(failCode, errMsg));
        } else {
            if (mAppExecutors.isMainThread()) {
                mAppExecutors.diskIO().execute(() -> callback.onFailed(failCode, errMsg));
            } else {
                callback.onFailed(failCode, errMsg);
            }
        }
        mEnableCallbackOnMainThread = false;
    }

    /**
     * Channel number to frequency table in MHz, filled once in the static block and only searched
     * by value in getChannel.
     */
    private static SparseIntArray sChannelFrequency = new SparseIntArray();

    static {
        sChannelFrequency.put(1, 2412);
        sChannelFrequency.put(2, 2417);
        sChannelFrequency.put(3, 2422);
        sChannelFrequency.put(4, 2427);
        sChannelFrequency.put(5, 2432);
        sChannelFrequency.put(6, 2437);
        sChannelFrequency.put(7, 2442);
        sChannelFrequency.put(8, 2447);
        sChannelFrequency.put(9, 2452);
        sChannelFrequency.put(10, 2457);
        sChannelFrequency.put(11, 2462);
        sChannelFrequency.put(12, 2467);
        sChannelFrequency.put(13, 2472);
        sChannelFrequency.put(14, 2484);
        sChannelFrequency.put(36, 5180);
        sChannelFrequency.put(40, 5200);
        sChannelFrequency.put(44, 5220);
        sChannelFrequency.put(48, 5240);
        sChannelFrequency.put(52, 5260);
        sChannelFrequency.put(56, 5280);
        sChannelFrequency.put(60, 5300);
        sChannelFrequency.put(64, 5320);
        sChannelFrequency.put(100, 5500);
        sChannelFrequency.put(104, 5520);
        sChannelFrequency.put(108, 5540);
        sChannelFrequency.put(112, 5560);
        sChannelFrequency.put(116, 5580);
        sChannelFrequency.put(120, 5600);
        sChannelFrequency.put(124, 5620);
        sChannelFrequency.put(128, 5640);
        sChannelFrequency.put(132, 5660);
        sChannelFrequency.put(136, 5680);
        sChannelFrequency.put(140, 5700);
        sChannelFrequency.put(149, 5745);
        sChannelFrequency.put(153, 5765);
        sChannelFrequency.put(157, 5785);
        sChannelFrequency.put(161, 5805);
    }

    /**
     * Linear search by value, then the key at that index. Example: 2437 returns 6 and 5745 returns
     * 149; a frequency missing from the table returns -1.
     */
    public int getChannel(int frequency) {
        int index = sChannelFrequency.indexOfValue(frequency);
        if (index >= 0) {
            return sChannelFrequency.keyAt(index);
        }
        return -1;
    }

    /**
     * Reports the connected access point only for non-system requests and only when the list
     * monitor is enabled in the config.
     */
    private static void addScanWifiInfoMonitor(boolean isCache, String wifiInfo, boolean isSysAppRequest) {
        if (!isSysAppRequest) {
            if (BDLocationConfig.isOpenWifiListMonitor()) {
                Logger.i("bd_location_connect_wifi_info", "isCache:" + isCache + "--connectWifi:" + wifiInfo);
                LocationMonitor.doConnectWifiInfo(isCache, wifiInfo);
            }
        }
    }

    /**
     * Copies the list before iterating so the loop works on a stable snapshot; an empty or null
     * list is reported as an empty string.
     */
    private static void addScanWifiListMonitor(boolean isCache, List<ScanResult> scanResults, boolean isSysAppRequest) {
        if (!isSysAppRequest) {
            if (BDLocationConfig.isOpenWifiListMonitor()) {
                List<ScanResult> scanResultList = scanResults != null ? new ArrayList<>(scanResults) : new ArrayList<>();
                String scanWifi = "";
                Logger.i("bd_location_scan_wifi_list", "addScanWifiListMonitor start");
                if (scanResultList.isEmpty()) {
                    LocationMonitor.doScanWiFiList(isCache, "");
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < scanResultList.size(); i++) {
                    ScanResult scanResult = scanResultList.get(i);
                    if (scanResult != null) {
                        try {
                            // Each entry carries SSID, BSSID and signal level; an entry that fails
                            // JSON encoding is logged and left out while the rest are kept.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("w_ssid", scanResult.SSID);
                            jsonObject.put("w_bssid", scanResult.BSSID);
                            jsonObject.put("w_rssi", scanResult.level);
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            Logger.i("bd_location_scan_wifi_list", "addScanWifiListMonitor JSONException:" + e.toString() + "--scanResult" + scanResult.toString());
                        }
                    }
                }
                scanWifi = jsonArray.toString();
                Logger.i("bd_location_scan_wifi_list", "isCache:" + isCache + "--scanResults:" + scanWifi + "--end");
                LocationMonitor.doScanWiFiList(isCache, scanWifi);
            }
        }
    }


    /**
     * Returns true when a new scan should be skipped and the existing results used. Disabled
     * scanning always returns true; a null module returns false so a scan is attempted.
     */
    private static boolean checkWifiPolicy(Context context, WifiInfoModule wifiInfoModule, Object bpeaCert, LocationTraceLogger traceLogger) {
        if (!BDLocationConfig.enableScanWifi()) {
            Logger.i("checkWifiPolicy unable scan WiFi");
            return true;
        }
        if (wifiInfoModule == null) {
            return false;
        }
        if (BDLocationConfig.enableCheckConnectWifi()) {
            WifiInfo connectWifi = wifiInfoModule.connectWifi;
            if (connectWifi != null) {
                // Skips the scan when still connected to the same BSSID as last time with signal
                // above the configured level. Example: threshold -70, stored BSSID matches and
                // rssi -60 gives true; rssi -80 falls through.
                if (connectWifi.wifiMac.equals(getCacheConnectWifiBSSID()) && connectWifi.rssi > BDLocationConfig.checkConnectWifiRssi()) {
                    Logger.i("checkWifiPolicy same_connect_wifi");
                    LocationMonitor.locationTracePutCategoryData(traceLogger, "same_connect_wifi", true);
                    return true;
                }
                // The stored BSSID is replaced whenever the same-network check fails, and cleared
                // when not connected, so the next request compares against the latest connection.
                setCacheConnectWifiBSSID(connectWifi.wifiMac);
            } else {
                setCacheConnectWifiBSSID("");
            }
        }
        if (BDLocationConfig.enableCheckRefreshWifiTime()) {
            // Example: interval 10000 ms and newest sighting 4000 ms old returns true; with no
            // timestamped results cacheWifiTime is 0 and the interval equals the epoch time, so
            // the check fails.
            long cacheWifiInterval = System.currentTimeMillis() - wifiInfoModule.cacheWifiTime;
            Logger.i("checkWifiPolicy wifi_cache_valid cacheWifiInterval:" + cacheWifiInterval);
            if (cacheWifiInterval < BDLocationConfig.checkRefreshWifiTimeInterval()) {
                Logger.i("checkWifiPolicy wifi_cache_valid");
                LocationMonitor.locationTracePutCategoryData(traceLogger, "wifi_cache_valid", true);
                return true;
            }
        }
        return false;
    }

    /**
     * Persisted through LocationCache, so the same-network comparison can match across requests.
     */
    private static String getCacheConnectWifiBSSID() {
        return LocationCache.getInstance().getStringValue(CACHE_CONNECT_WIFI_BSSID_KEY);
    }

    private static void setCacheConnectWifiBSSID(String bssid) {
        LocationCache.getInstance().setStringValue(CACHE_CONNECT_WIFI_BSSID_KEY, bssid);
    }


    /**
     * Registers through the given context first; when that throws, the exception is rethrown
     * unless the crash optimizer is enabled, in which case registration is delegated to it.
     */
    public static Intent safeRegisterReceiver(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            if (!ReceiverRegisterCrashOptimizer.fixedOpen()) {
                throw e;
            }
            // 修复Receiver 注册初始化失败的exception
            return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
        }
    }
}
