/*
 * Supplies the map monitor's settings through MonitorConfig: app and device identity, build
 * labels, and the endpoints the monitor fetches settings from and reports to. Each getter reads
 * MapAppInfo when it is called. Only app id and device id have fallbacks; channel, name and the
 * versions pass MapAppInfo's value through, empty or null included. Endpoint lists are built anew
 * on every call. Session id and extra headers are always null.
 */
package com.bytedance.amap.monitor;

import android.text.TextUtils;

import com.bytedance.map.api.MapAppInfo;
import com.bytedance.map.api.monitor.MonitorConfig;
import com.ss.android.common.applog.TeaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton that supplies app identity and endpoint settings to the monitor; every getter reads
 * MapAppInfo at call time, so values follow later changes there.
 */
public class AMapMonitorConfig implements MonitorConfig {
    private static volatile AMapMonitorConfig instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AMapMonitorConfig getInstance() {
        // Once the field is set, this check lets every later call return without taking the lock.
        if(instance == null) {
            synchronized (AMapMonitorConfig.class) {
                if(instance == null) {
                    instance = new AMapMonitorConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAppId() {
        // TextUtils.isEmpty treats null and "" alike, so both reach the fallback.
        // MapAppInfo.getAppId is called once to test and once to return.
        if(!TextUtils.isEmpty(MapAppInfo.getAppId())) {
            return MapAppInfo.getAppId();
        }
        // Falls back to a fixed string so the monitor never receives an empty app id.
        return "APP_ID_PLACEHOLDER";
    }

    @Override
    public String getDeviceId() {
        // Same test as getAppId, but the fallback asks TeaAgent for the server device id.
        if(!TextUtils.isEmpty(MapAppInfo.getDeviceId())) {
            return MapAppInfo.getDeviceId();
        }
        // Used only when MapAppInfo has no device id; this fallback may itself be empty.
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getChannel() {
        // No fallback here or in the three getters below: a null or empty value from MapAppInfo
        // goes straight to the monitor.
        return MapAppInfo.getChannel();
    }

    @Override
    public String getAppName() {
        return MapAppInfo.getAppName();
    }

    @Override
    public String getVersionName() {
        return MapAppInfo.getVersionName();
    }

    @Override
    public String getUpdateVersion() {
        return MapAppInfo.getUpdateVersion();
    }

    @Override
    public List<String> getSettingsUrls() {
        // A fresh list on each call, so callers may modify it without affecting later calls.
        List<String> list = new ArrayList<>();
        list.add("https://monitor.service.example/monitor/appmonitor/v2/settings");
        return list;
    }

    @Override
    public List<String> getReportUrls() {
        // Same pattern as getSettingsUrls: one report endpoint, in a new mutable list on each
        // call.
        List<String> list = new ArrayList<>();
        list.add("https://monitor.service.example/monitor/collect/");
        return list;
    }

    @Override
    public String getSessionId() {
        // Returns null rather than an empty value; callers must handle null here and for headers.
        return null;
    }

    @Override
    public Map<String, String> getExtraHeaders() {
        return null;
    }
}
