/*
 * Collects one round of raw positioning data for a locate request: a GPS fix, a network-provider
 * fix and an amap fix, plus satellite signal data. startGpsCollect runs a chain of config,
 * permission and strategy checks. It then registers a satellite-status callback, starts the
 * location requests and posts a timeout on a handler bound to the location worker looper. Each
 * finished request increments mLocateNum. When that count reaches collectLocateNum and the
 * satellite callback has reported a stop, the result goes to the caller early. Otherwise
 * TimeOutTask stops every listener and reports whatever is already in mScanLocationInfo.
 */
package com.bytedance.bdlocation.scan.gps;

import android.Manifest;
import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.api.IBPEALocal;
import com.bytedance.bdlocation.api.ILocate;
import com.bytedance.bdlocation.callback.BDLocationCallback;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.monitor.LocationExtraDataTraceLogger;
import com.bytedance.bdlocation.monitor.LocationMonitor;
import com.bytedance.bdlocation.permission.PermissionManager;
import com.bytedance.bdlocation.service.BDLocationExtrasService;
import com.bytedance.bdlocation.thread.ThreadLooperManager;
import com.bytedance.bdlocation.trace.StackTraceRecorder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GpsInfoManager {

    private Context mContext;
    private LocationManager mLocationManager;
    private Handler mHandler;
    private TimeOutTask mTimeOutTask;
    private GpsStatusListener mGpsStatusListener;
    private GnssStatusCallback mGnssStatusCallback;
    private LocationInfoListener mGpsLocationListener;
    private LocationInfoListener mNetworkLocationListener;
    private GpsCollectCallback mCallback;
    private LocationOption mOption;

    /**
     * Replaced by a fresh instance on each accepted startGpsCollect call, keyed by the request's
     * locate id. Every listener writes its part into it, and getScanLocationInfo returns it. It is
     * volatile because the callbacks and the timeout may not run on the calling thread.
     */
    private volatile BDScanLocationInfo mScanLocationInfo;

    //定位点数据是否already
    private volatile boolean mIsLocationInfoReady = false;
    //卫星数据是否already
    private volatile boolean mIsGpsStatusReady = false;
    //请求gps、amap时等待完成的次数
    private AtomicInteger mLocateNum;

    //开始采集gps的时间
    private volatile long mStartCollectTime = -1;

    /**
     * All location requests, last-known reads and GNSS registrations go through this manager with
     * the request's cert. Removal and unregistration call LocationManager directly.
     */
    private IBPEALocal mBPEAManager;

    //是否采集amap
    private boolean enableCollectAMapLocation;
    //是否采集gps
    private boolean enableCollectGPSLocation;
    //是否采集network
    private boolean enableCollectNetworkLocation;

    /**
     * The number of location results that must finish before collection is complete.
     * setLocationCollectConditions adds one per enabled source, so it ranges from 0 to 3 for a
     * single call, and executeLocationChangedFinish compares mLocateNum against it.
     */
    private int collectLocateNum = 0; // 最终采集的个数

    /**
     * Taken from the request option; every trace key written in this class goes to this logger.
     */
    private LocationExtraDataTraceLogger mExtraDataTraceLogger;


    /**
     * Everything depends on the global context. Without it, only the stack traces are uploaded,
     * and mLocationManager, mHandler and mBPEAManager stay null.
     */
    public GpsInfoManager() {
        mContext = BDLocationConfig.getContext();
        if (mContext == null) {
            Logger.i("mContext is null" + Log.getStackTraceString(new Throwable()));
            LocationMonitor.uploadAllStackTraces("GpsInfoManager", LocationUtil.getStackTrace());
            LocationMonitor.uploadAllStackTraces("ColdBootManager", StackTraceRecorder.getColdBootStackTrace());
        } else {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // The handler's looper is the location worker. It runs the timeout and is passed to
            // every single-update request, so those listener callbacks are delivered on that same
            // thread.
            mHandler = new Handler(ThreadLooperManager.getLocationWorker());
            mBPEAManager = BDLocationExtrasService.getBPEAManager();
        }
    }

    /**
     * 采集完GPS或者超时返回结果
     */
    public void startGpsCollect(GpsCollectCallback callback, LocationOption option) {
        // A null callback is dropped silently because there is nobody to notify. Every later
        // rejection reports onFail(1) before any listener is registered or any state is reset.
        if (callback == null) {
            Logger.i("GpsInfoManager: startGpsCollect and callback is null");
            return;
        }
        if (option == null) {
            Logger.i("GpsInfoManager: startGpsCollect and option is null");
            callback.onFail(1);
            return;
        }
        mOption = option;

        // These trace entries are written before the gate checks, so the trace records why a
        // request was rejected as well as what an accepted one used.
        mExtraDataTraceLogger = mOption.getLocationExtraDataTraceLogger();
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "is_enable_gps_scan", BDLocationConfig.isEnableGpsScan());
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "gps_scan_interval", BDLocationConfig.getGpsScanInterval());
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "has_gps_scan_interval", BDLocationConfig.getGpsScanInterval() > 0);
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "is_downgrade_location", option.isDownGradeLocation());
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "is_mock_enable", BDLocationConfig.isMockEnable());
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "enable_collect_gps_location_in_battery_saving_mode", BDLocationConfig.enableCollectGPSLocationInBatterySavingMode());
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "enable_network_location_in_battery_saving_mode", BDLocationConfig.enableCollectNetworkLocationInBatterySavingMode());
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "enable_amap_location_in_battery_saving_mode", BDLocationConfig.enableCollectAMapLocationInBatterySavingMode());
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "locate_mode", option.getMode());
        // A scan interval of 0 or less counts as disabled, because that interval is also the delay
        // of the timeout task posted at the end.
        if (!BDLocationConfig.isEnableGpsScan() || BDLocationConfig.getGpsScanInterval() <= 0) {
            Logger.i("GpsInfoManager: startGpsCollect and gps scan is not enabled");
            callback.onFail(1);
            return;
        }
        if (option.isDownGradeLocation()) {
            Logger.i("GpsInfoManager: location is DownGrade Location");
            callback.onFail(1);
            return;
        }
        if (BDLocationConfig.isMockEnable()) {
            Logger.i("GpsInfoManager: mock location");
            callback.onFail(1);
            return;
        }
        String allow = LocationUtil.allowUseLocation(true);
        LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "allow_use_location_code", allow);
        // LocationUtil.allowUseLocation returns a code string, and only "1" lets collection
        // continue; the raw code is traced either way.
        if (!"1".equals(allow)) {
            Logger.i("GpsInfoManager: startGpsCollect and location is not allowed");
            callback.onFail(1);
            return;
        }

        // For upload sources on the whitelist, cold-boot strategy 0 means no collection at all.
        // Strategies 1 to 4 are handled per provider in collectGPSLocation and
        // collectNetworkLocation.
        if (BDLocationConfig.getByteLocationWhiteList().contains(option.getUploadSource())
                && BDLocationConfig.getColdBootCollectGpsStrategy() == 0) {
            Logger.i("startGpsCollect: ColdBootCollectGpsStrategy == " + BDLocationConfig.getColdBootCollectGpsStrategy() + " COLD_BOOT_NOT_COLLECT");
            callback.onFail(1);
            return;
        }

        // A new counter is created for each accepted request, so finish events from an earlier
        // round are not counted against this round's fresh counter.
        mLocateNum = new AtomicInteger(0);

        mCallback = callback;
        // Both readiness flags are cleared before any listener can fire, because the early
        // callback path needs both to become true during this round.
        mIsLocationInfoReady = false;
        mIsGpsStatusReady = false;
        // The info object must exist before the listeners are registered. Listeners that read the
        // last known location call back synchronously inside addLocationListener, and they write
        // into it at once.
        mScanLocationInfo = new BDScanLocationInfo(option.getLocateId());
        Object bpeaCert = option.getBpeaCert();
        //注册gnss回调
        registerGnssCallback(bpeaCert);
        //采集GPS定位点
        addLocationListener(bpeaCert, option);
        // One TimeOutTask is reused across requests so that removeCallbacks in
        // callbackAndRemoveTimeOutTask can find the posted instance.
        if (mTimeOutTask == null) {
            mTimeOutTask = new TimeOutTask();
        }
        Logger.i("GpsInfoManager: startGpsCollect and handler: " + (mHandler != null));
        // The timeout is posted after the requests start. A result delivered synchronously by a
        // last-known read is therefore counted before any timeout exists to remove.
        if (mHandler != null) {
            mHandler.postDelayed(mTimeOutTask, BDLocationConfig.getGpsScanInterval());
        }
    }

    /**
     * 停止采集定位点和gnss数据
     */
    public void stopGpsCollect() {
        Logger.i("GpsInfoManager: stopGpsCollect");
        removeLocationListener();
        unregisterGnssCallback();
    }

    /**
     * The whole body is skipped without ACCESS_FINE_LOCATION or a LocationManager. In that case
     * mLocateNum never moves, and the request ends only through the timeout.
     */
    private void addLocationListener(Object bpeaCert, LocationOption option) {
        try {
            if (PermissionManager.hasAnyPermission(Manifest.permission.ACCESS_FINE_LOCATION) && mLocationManager != null) {
                // -1 marks "not started". Keeping an earlier start time means gpsCollectMonitor
                // measures from the first start that has not yet been followed by
                // removeLocationListener.
                if (mStartCollectTime == -1) {
                    mStartCollectTime = System.currentTimeMillis();
                }
                Logger.i("GpsInfoManager: addLocationListener mStartCollectTime:" + mStartCollectTime + "-CollectGpsType:" + BDLocationConfig.getCollectGpsType() + "-DisableCollectAMapLocationSource:" + BDLocationConfig.getDisableCollectAMapLocationSource() + "-UploadSource:" + option.getUploadSource());
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "byte_location_libra_param", BDLocationConfig.getByteLocationLibraParam());
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "collect_gps_type", BDLocationConfig.getCollectGpsType());
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "disable_collect_amap_location_source", BDLocationConfig.getDisableCollectAMapLocationSource());
                // The enable flags and collectLocateNum must be set before the collect methods
                // run, because each method returns early when its flag is false.
                setLocationCollectConditions(option);

                collectGPSLocation(option, bpeaCert);

                // Network and amap requests are made only when the libra param equals "v2". Under
                // any other value only the GPS request goes out, whatever the enable flags say.
                if ("v2".equals(BDLocationConfig.getByteLocationLibraParam())) {
                    collectNetworkLocation(option, bpeaCert);

                    //是否采集AMap Location
                    collectAMapLocation();
                }
            }
        } catch (final Exception e) {
            Logger.e("GpsInfoManager: addLocationListener error", e);
            // Any failure in the request chain, including a BDLocationException from the
            // collectors, resets the start time so the next start records a fresh one.
            mStartCollectTime = -1;
        }
    }

    /**
     * The three sources are decided independently, and each enabled source adds one to
     * collectLocateNum. Example: with collect type 0, a mode other than 0 and an upload source
     * outside the amap-disable list, all three are enabled and the target is 3. With collect type
     * 1, mode 0, network allowed in battery-saving mode and GPS not allowed, only network is
     * enabled and the target is 1.
     */
    private void setLocationCollectConditions(LocationOption option) {
        Logger.i("GpsInfoManager: setLocationCollectConditions enableCollectAMapLocationInBatterySavingMode:" + BDLocationConfig.enableCollectAMapLocationInBatterySavingMode() + "--locateMode:" + mOption.getMode());
        // The amap source needs collect type 0 or 2, an upload source outside the disable list,
        // and either battery-saving permission or a non-zero mode.
        if ((BDLocationConfig.getCollectGpsType() == 0 || BDLocationConfig.getCollectGpsType() == 2)
            && !BDLocationConfig.getDisableCollectAMapLocationSource().contains(option.getUploadSource())
            && (BDLocationConfig.enableCollectAMapLocationInBatterySavingMode() || (mOption.getMode() != 0))) {
            Logger.i("enable collect amap location");
            enableCollectAMapLocation = true;
            collectLocateNum += 1;
        }

        // The network source needs collect type 0 or 1. GPS below has no collect-type condition
        // and depends only on the mode and battery-saving rules.
        if (BDLocationConfig.getCollectGpsType() == 1 ||
            BDLocationConfig.getCollectGpsType() == 0) {
            if (BDLocationConfig.enableCollectNetworkLocationInBatterySavingMode() ||
                    (mOption.getMode() != 0)) {
                Logger.i("enable collect network location");
                enableCollectNetworkLocation = true;
                collectLocateNum += 1;
            }
        }

        if (BDLocationConfig.enableCollectGPSLocationInBatterySavingMode() || (mOption.getMode() != 0)) {
            Logger.i("enable collect gps location");
            enableCollectGPSLocation = true;
            collectLocateNum += 1;
        }
    }

    /**
     * The locate client comes from the extras service and may be null, in which case nothing is
     * requested. Its listener is created inline and kept in no field, so removeLocationListener
     * never detaches it.
     */
    private void collectAMapLocation() {
        if (!enableCollectAMapLocation) {
            return;
        }
        Logger.i("GpsInfoManager: requestSingleUpdate aMap");
        ILocate locate;
        if (BDLocationConfig.isAMapGPSCollectAlwaysUseNewAMapClient()) {
            locate = BDLocationExtrasService.getNewAMapLocate();
        } else {
            locate = BDLocationExtrasService.getLocate(mContext, 1);
        }
        if (locate != null) {
            // The request is a one-shot mode-2 locate. A max cache time of 0 rules out a cached
            // answer, and the timeout is 30000 ms.
            LocationOption option = new LocationOption();
            option.setMode(2);
            //保证下发定位前无缓存
            option.setMaxCacheTime(0);
            option.setOnceLocation(true);
            option.setLocationTimeOutMs(30000);
            // Results come back through the BDLocationCallback side of LocationInfoListener: a
            // success and an error each count as one finished request.
            locate.startLocation(new LocationInfoListener(), option, mHandler.getLooper());
            Logger.i("GpsInfoManager: startLocation aMap");
            LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "request_amap_location", true);
        }
    }

    /**
     * The cold-boot strategy controls network collection for whitelisted sources only. Strategy 2
     * reads the last known fix, strategies 1, 3 and 4 request a live single update, and any other
     * value requests nothing. Sources outside the whitelist always request a live update.
     */
    private void collectNetworkLocation(LocationOption option, Object bpeaCert) throws BDLocationException {
        if (!enableCollectNetworkLocation) {
            return;
        }
        if (BDLocationConfig.getByteLocationWhiteList().contains(option.getUploadSource())) {
            if (BDLocationConfig.getColdBootCollectGpsStrategy() == 2) {
                mNetworkLocationListener = new LocationInfoListener();
                // The last known fix is pushed straight into the listener, so it counts as
                // finished at once. If it is null, onLocationChanged returns without counting, and
                // the timeout has to end the round.
                Location networkLocation = mBPEAManager.getLastKnownLocation(mLocationManager, LocationManager.NETWORK_PROVIDER, bpeaCert);
                mNetworkLocationListener.onLocationChanged(networkLocation);
                Logger.i("addLocationListener: ColdBootCollectGpsStrategy == " + BDLocationConfig.getColdBootCollectGpsStrategy() + " getLastKnownLocation NETWORK");
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "request_network_location", true);
            }
            if (BDLocationConfig.getColdBootCollectGpsStrategy() == 1
                || BDLocationConfig.getColdBootCollectGpsStrategy() == 3
                || BDLocationConfig.getColdBootCollectGpsStrategy() == 4) {
                mNetworkLocationListener = new LocationInfoListener();
                Logger.i("GpsInfoManager: requestSingleUpdate NETWORK_PROVIDER");
                mBPEAManager.requestSingleUpdate(mLocationManager, LocationManager.NETWORK_PROVIDER, mNetworkLocationListener, mHandler.getLooper(), bpeaCert);
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "request_network_location", true);
                Logger.i("addLocationListener: ColdBootCollectGpsStrategy == " + BDLocationConfig.getColdBootCollectGpsStrategy() + " requestSingleUpdate NETWORK");
            }
        } else {
            // Sources outside the whitelist go straight to a single live update from the network
            // provider on the worker looper.
            mNetworkLocationListener = new LocationInfoListener();
            Logger.i("GpsInfoManager: requestSingleUpdate NETWORK_PROVIDER");
            mBPEAManager.requestSingleUpdate(mLocationManager, LocationManager.NETWORK_PROVIDER, mNetworkLocationListener, mHandler.getLooper(), bpeaCert);
            LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "request_network_location", true);
        }
    }

    /**
     * GPS follows the cold-boot strategy too, with a different mapping from network. Strategy 1
     * requests a live fix, strategies 2 and 3 read the last known fix, and strategy 4 makes no GPS
     * request. So strategy 3 pairs a cached GPS fix with a live network fix, and strategy 4
     * collects network only.
     */
    private void collectGPSLocation(LocationOption option, Object bpeaCert) throws BDLocationException {
        if (!enableCollectGPSLocation) {
            return;
        }
        if (BDLocationConfig.getByteLocationWhiteList().contains(option.getUploadSource())) {
            if (BDLocationConfig.getColdBootCollectGpsStrategy() == 1) {
                mGpsLocationListener = new LocationInfoListener();
                mBPEAManager.requestSingleUpdate(mLocationManager, LocationManager.GPS_PROVIDER, mGpsLocationListener, mHandler.getLooper(), bpeaCert);
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "request_gps_location", true);
                Logger.i("addLocationListener: ColdBootCollectGpsStrategy == " + BDLocationConfig.getColdBootCollectGpsStrategy() + " requestSingleUpdate GPS");
            }
            if (BDLocationConfig.getColdBootCollectGpsStrategy() == 2
                || BDLocationConfig.getColdBootCollectGpsStrategy() == 3) {
                mGpsLocationListener = new LocationInfoListener();
                Location gpsLocation = mBPEAManager.getLastKnownLocation(mLocationManager, LocationManager.GPS_PROVIDER, bpeaCert);
                // As with the network path, a null last known fix is not counted as finished.
                mGpsLocationListener.onLocationChanged(gpsLocation);
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "request_gps_location", true);
                Logger.i("addLocationListener: ColdBootCollectGpsStrategy == " + BDLocationConfig.getColdBootCollectGpsStrategy() + " getLastKnownLocation GPS");
            }
        } else {
            // Sources outside the whitelist always request one live GPS fix, delivered on the
            // worker looper.
            mGpsLocationListener = new LocationInfoListener();
            mBPEAManager.requestSingleUpdate(mLocationManager, LocationManager.GPS_PROVIDER, mGpsLocationListener, mHandler.getLooper(), bpeaCert);
            LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "request_gps_location", true);
        }
    }


    /**
     * remove所有的location监听
     */
    private void removeLocationListener() {
        try {
            // Clearing the start time here means the next round records its own start in
            // addLocationListener.
            mStartCollectTime = -1;
            if (mLocationManager != null) {
                // Each listener is removed and nulled separately. Removal needs the same instance
                // that was registered, and a null field marks that provider as not requested or
                // already cleaned up.
                if (mGpsLocationListener != null) {
                    mLocationManager.removeUpdates(mGpsLocationListener);
                    mGpsLocationListener = null;
                }
                if (mNetworkLocationListener != null) {
                    mLocationManager.removeUpdates(mNetworkLocationListener);
                    mNetworkLocationListener = null;
                }
                Logger.i("GpsInfoManager: removeLocationListener");
            }
        } catch (final Exception e) {
            Logger.e("GpsInfoManager: removeLocationListener error:" + e);
        }
    }

    /**
     * 注册gnss回调
     */
    private void registerGnssCallback(Object bpeaCert) {
        // The satellite listener is registered before the location requests, so signal data can
        // accumulate while fixes are pending. Its stop event is what sets mIsGpsStatusReady.
        try {
            if (PermissionManager.hasAnyPermission(Manifest.permission.ACCESS_FINE_LOCATION) && mLocationManager != null) {
                Logger.i("GpsInfoManager: registerGnssCallback");
                // From API 24 the GnssStatus callback is used, and below that the older GpsStatus
                // listener. unregisterGnssCallback applies the same version test, so the instance
                // it removes matches the one registered here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (mGnssStatusCallback == null) {
                        mGnssStatusCallback = new GnssStatusCallback();
                    }
                    mBPEAManager.registerGnssStatusCallback(mLocationManager, mGnssStatusCallback, bpeaCert);
                } else {
                    if (mGpsStatusListener == null) {
                        mGpsStatusListener = new GpsStatusListener();
                    }
                    mBPEAManager.addGpsStatusListener(mLocationManager, mGpsStatusListener, bpeaCert);
                }
                // This trace entry is written only if the registration call returned without
                // throwing.
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "register_gnss", true);
            }
        } catch (final Exception e) {
            Logger.e("GpsInfoManager: registerGnssCallback error:" + e);
        }
    }

    /**
     * unregister gnss回调
     */
    private void unregisterGnssCallback() {
        // Unregistering can run more than once per round: from a stop event, then again from
        // stopGpsCollect on timeout. Nulling the field makes the later calls do nothing.
        try {
            if (mLocationManager != null) {
                Logger.i("GpsInfoManager: unregisterGnssCallback");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (mGnssStatusCallback != null) {
                        mLocationManager.unregisterGnssStatusCallback(mGnssStatusCallback);
                        mGnssStatusCallback = null;
                    }
                } else {
                    if (mGpsStatusListener != null) {
                        mLocationManager.removeGpsStatusListener(mGpsStatusListener);
                        mGpsStatusListener = null;
                    }
                }
            }
        } catch (final Exception e) {
            Logger.e("GpsInfoManager: unregisterGnssCallback error:" + e);
        }
    }

    /**
     * 将wgs84坐标系转化为gcj02, 更新gps数据
     */
    private void updateGPSInfo(Location location) {
        // A null fix or a failed coordinate conversion leaves the GPS info unset. The caller still
        // counts the request as finished afterwards.
        if (location == null) {
            Logger.i("GpsInfoManager: updateGPSInfo location is null");
            return;
        }
        // The conversion works on the Location it is given, which is why the fields read below are
        // labelled gcj02.
        boolean success = LocationUtil.convertLocationToGCJ_O2(location, "wgs84");
        if (!success) {
            Logger.i("GpsInfoManager: convertLocationToGCJ_O2 error");
            LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "convert_location_to_gcj02_success", false);
            return;
        }
        // Times are kept in two forms: timestamp is the device's wall clock at collection, and
        // realTimestamp is the fix time reported by the Location.
        final BDGpsInfo info = new BDGpsInfo();
        info.altitude = location.getAltitude();
        info.accuracy = location.getAccuracy();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.coordinateSystem = "gcj02";
        info.provider = location.getProvider();
        Bundle extras = location.getExtras();
        // A fix whose extras have QUICKGPS set to true is recorded with the network provider name,
        // even though it came through the GPS path.
        if (extras != null && extras.getBoolean("QUICKGPS", false)) {
            Logger.i("GpsInfoManager: updateGPSInfo and provider is network");
            LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "quick_gps", true);
            info.provider = LocationManager.NETWORK_PROVIDER;
        }
        info.speed = location.getSpeed();
        info.orientation = location.getBearing();
        info.timestamp = System.currentTimeMillis();
        info.realTimestamp = location.getTime();
        // Fields added in later Android versions are read only when the running version has them,
        // and they keep BDGpsInfo's defaults otherwise.
        if (Build.VERSION.SDK_INT >= 17) {
            info.elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            info.elapsedRealtimeUncertaintyNanos = location.getElapsedRealtimeUncertaintyNanos();
            info.verticalAccuracyMeters = location.getVerticalAccuracyMeters();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            info.speedAccuracyMetersPerSecond = location.getSpeedAccuracyMetersPerSecond();
            info.bearingAccuracyDegrees = location.getBearingAccuracyDegrees();
        }
        // The system extras are stored only as their toString text, and only when present and
        // non-empty.
        if (location.getExtras() != null && !location.getExtras().isEmpty()) {
            info.sysExtras = location.getExtras().toString();
        }
        // Both the detailed info and a BDLocation wrapper are stored. The latency metric is then
        // reported with the provider name, which may be the rewritten network name.
        mScanLocationInfo.setGpsInfo(info);
        mScanLocationInfo.setGpsLocation(new BDLocation(location, "Android"));
        gpsCollectMonitor(info.provider);
    }

    /**
     * 判断是否成功执行callback，并移除超时任务
     */
    private synchronized void callbackAndRemoveTimeOutTask() {
        // This method is synchronized with callbackGpsInfo. Both readiness flags must be true to
        // deliver early: the location requests have finished and the satellite source has reported
        // a stop.
        Logger.i("GpsInfoManager: mIsLocationInfoReady:" + mIsLocationInfoReady + ", mIsGpsStatusReady:" + mIsGpsStatusReady);
        if (mIsLocationInfoReady && mIsGpsStatusReady) {
            Logger.i("GpsInfoManager: callbackAndRemoveTimeOutTask");
            if (mHandler != null && mTimeOutTask != null) {
                // The timeout is removed before the callback so the result is not delivered again
                // when the interval expires.
                mHandler.removeCallbacks(mTimeOutTask);
            }
            callbackGpsInfo();
        }
    }

    /**
     * 回调定位点、gnss等gps数据
     */
    private synchronized void callbackGpsInfo() {
        // The result counts as empty when the amap fix, the network fix and the GPS info are all
        // null, which reports onFail(2). GNSS satellite data alone is not enough to succeed.
        if (mCallback != null) {
            if (mScanLocationInfo.getAMapLocation() == null && mScanLocationInfo.getSysLocation() == null && mScanLocationInfo.getGpsInfo() == null) {
                Logger.i("LocationInfoListener: callbackGpsInfo mScanLocationInfo is null");
                mCallback.onFail(2);
            } else {
                Logger.i("LocationInfoListener: callbackGpsInfo success");
                mCallback.onSuccess(mScanLocationInfo);
            }
        }
        // The flags are reset after every delivery, early or on timeout, so a late stop event
        // cannot complete the same round twice.
        mIsLocationInfoReady = false;
        mIsGpsStatusReady = false;
    }

    /**
     * 请求GPS完成返回
     */
    private void executeLocationChangedFinish() {
        // Every finished source increments the shared counter, including amap errors. Example:
        // with a target of 3, the GPS fix, the network fix and an amap error give counts 1, 2 and
        // 3, and only the third call removes the listeners and marks the location side ready.
        int num = mLocateNum.incrementAndGet();
        Logger.i("executeLocationChangedFinish num:" + num);
        // An exact match is required, so reaching the target with collectLocateNum at 0 is
        // impossible: the first increment already gives 1.
        if (num == collectLocateNum) {
            removeLocationListener();
            mIsLocationInfoReady = true;
            callbackAndRemoveTimeOutTask();
        }
    }

    /**
     * 更新amap定位点
     */
    private void updateAMapLocation(BDLocation bdLocation) {
        // The amap fix is stored as received; the null checks keep it from writing before or after
        // a round has set up its info object.
        if (bdLocation != null && mScanLocationInfo != null) {
            mScanLocationInfo.setAMapLocation(bdLocation);
        }
    }

    /**
     * 更新network定位点
     */
    private void updateNetworkLocation(Location location) {
        // Network-provider fixes are wrapped, tagged with location type 4 and stamped with the
        // current time. They are then converted by LocationUtil.convertLocation before being
        // stored as the system location.
        if (location != null && mScanLocationInfo != null) {
            BDLocation bdLocation = new BDLocation(location, "Android");
            bdLocation.setLocationType(4);
            bdLocation.setLocationMs(System.currentTimeMillis());
            BDLocation convertBdLocation = LocationUtil.convertLocation(bdLocation);
            mScanLocationInfo.setSysLocation(convertBdLocation);
        }
    }

    /**
     * This may return null before the first accepted startGpsCollect call, and it can return a
     * partly filled object while collection is still running.
     */
    public BDScanLocationInfo getScanLocationInfo() {
        return mScanLocationInfo;
    }

    /**
     * 请求gps超时
     */
    private class TimeOutTask implements Runnable {

        @Override
        public void run() {
            // The timeout ignores both readiness flags. It detaches every location and satellite
            // listener, then reports whatever has been collected, or onFail(2) if there is no fix.
            Logger.i("GpsInfoManager: collect timeout");
            stopGpsCollect();
            callbackGpsInfo();
        }
    }

    /**
     * 采集GNSS数据，android 7.0以上
     * */
    private class GnssStatusCallback extends GnssStatus.Callback {

        @Override
        public void onStarted() {
            super.onStarted();
            Logger.i("GnssStatusCallback: onStarted");
        }

        @Override
        public void onStopped() {
            // A stop from the GNSS engine marks the satellite side as done. Early delivery still
            // waits for the location count to reach its target.
            super.onStopped();
            Logger.i("GnssStatusCallback: onStopped");
            unregisterGnssCallback();
            mIsGpsStatusReady = true;
            callbackAndRemoveTimeOutTask();
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Each status update overwrites the previous GNSS info, so the stored data is the
            // latest snapshot.
            if (mScanLocationInfo == null || status == null) {
                Logger.i("GpsStatusListener: mScanLocationInfo | gnssStatus is null");
                return;
            }
            // One C/N0 value in dB-Hz is read for each satellite in the snapshot, in index order.
            // satelliteNum equals the size of that list.
            int maxSatellites = status.getSatelliteCount();
            List<Float> snrs = new ArrayList<>();
            for (int i = 0; i < maxSatellites; i++) {
                snrs.add(status.getCn0DbHz(i));
            }
            BDGnssInfo info = new BDGnssInfo();
            info.satelliteNum = maxSatellites;
            info.snr = snrs;
            info.timestamp = System.currentTimeMillis();
            mScanLocationInfo.setGnssInfo(info);
            Logger.i("GnssStatusCallback: onSatelliteStatusChanged, maxSatelliteCount:" + maxSatellites);
        }

    }

    /**
     * 采集GNSS数据，android 7.0以下
     */
    private class GpsStatusListener implements GpsStatus.Listener {

        @Override
        public void onGpsStatusChanged(int event) {
            Logger.i("GpsStatusListener: onGpsStatusChanged");
            // FIRST_FIX and STARTED are only logged. SATELLITE_STATUS refreshes the stored signal
            // data, and STOPPED ends the satellite side the same way onStopped does for the newer
            // callback.
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Logger.i("GpsStatusListener: onGpsStatusChanged receive GPS_EVENT_FIRST_FIX");
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    if (mLocationManager == null) {
                        Logger.i("GpsStatusListener: location manager is null");
                        return;
                    }
                    if (mScanLocationInfo == null) {
                        Logger.i("GpsStatusListener: mScanLocationInfo is null");
                        return;
                    }
                    // The listener event carries no data, so the current status is fetched from
                    // the LocationManager with null, which makes it allocate a new GpsStatus.
                    GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);

                    if (gpsStatus == null) {
                        Logger.i("GpsStatusListener: gpsStatus is null");
                        return;
                    }
                    // SNR reading stops at the status's maximum satellite count. satelliteNum
                    // records that maximum, not the number read: for example, 12 listed satellites
                    // with a maximum of 32 give 12 SNR values and satelliteNum 32.
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    int count = 0;
                    List<Float> snrs = new ArrayList<>();
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    while (iters.hasNext() && count < maxSatellites) {
                        count++;
                        GpsSatellite satellite = iters.next();
                        snrs.add(satellite.getSnr());
                     }
                    BDGnssInfo info = new BDGnssInfo();
                    info.satelliteNum = maxSatellites;
                    info.snr = snrs;
                    info.timestamp = System.currentTimeMillis();
                    mScanLocationInfo.setGnssInfo(info);
                    Logger.i("GpsStatusListener: onGpsStatusChanged GPS_EVENT_SATELLITE_STATUS, satellite count:" + count);
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    Logger.i("GpsStatusListener: onGpsStatusChanged receive GPS_EVENT_STARTED");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    Logger.i("GpsStatusListener: onGpsStatusChanged receive GPS_EVENT_STOPPED");
                    unregisterGnssCallback();
                    mIsGpsStatusReady = true;
                    callbackAndRemoveTimeOutTask();
                    break;
            }
        }
    }

    /**
     * 位置变化监听
     */
    private class LocationInfoListener implements LocationListener, BDLocationCallback {

        /**
         * One class serves both the platform LocationListener (GPS and network) and the
         * BDLocationCallback used by the amap client. Each delivered result ends in
         * executeLocationChangedFinish.
         */
        @Override
        public void onLocationChanged(Location location) {
            // A null fix is traced but not counted, so that source never contributes to the finish
            // count.
            if (location == null) {
                Logger.i("GpsInfoManager: onLocationChanged location is null");
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "gps_or_network_location_is_null", true);
                return;
            }
            String provider = location.getProvider();
            Logger.i("LocationInfoListener: onLocationChanged provider:" + provider);
            // Routing uses the provider string alone. Anything other than the GPS provider,
            // including a fused or passive one, is stored as the network fix.
            if (LocationManager.GPS_PROVIDER.equals(provider)) {
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "gps_location_changed", true);
                updateGPSInfo(location);
            } else {
                LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "network_location_changed", true);
                updateNetworkLocation(location);
            }
            // Counting happens after storing, and whatever the storing step did: a failed GCJ
            // conversion still counts as finished.
            executeLocationChangedFinish();

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.i("LocationInfoListener: onStatusChanged, provider:" + provider);

        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.i("LocationInfoListener: onProviderEnabled, provider:" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.i("LocationInfoListener: onProviderDisabled, provider:" + provider);
        }

        /**
         * A null amap result returns without counting, while onError below does count, so an error
         * still lets the round finish early.
         */
        @Override
        public void onLocationChanged(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            Logger.i("LocationInfoListener: amap onLocationChanged provider:" + bdLocation.getProvider());
            LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "amap_location_changed", true);
            updateAMapLocation(bdLocation);
            executeLocationChangedFinish();
        }

        /**
         * An error counts as finished without storing anything, so collection need not wait for
         * the timeout on a failed amap request.
         */
        @Override
        public void onError(BDLocationException exception) {
            Logger.i("LocationInfoListener: amap onError:" + exception.getDetailMessage());
            LocationMonitor.locationExtraDataTracePutCategoryData(mExtraDataTraceLogger, "amap_location_error", true);
            executeLocationChangedFinish();
        }

    }

    //计算从开始采集gps到监听到gps变化的时间，放到监控中
    private void gpsCollectMonitor(String providerName) {
        // The latency is the current time minus the recorded start: a start at 1000 ms and a GPS
        // fix at 3500 ms gives 2500 ms, reported under the provider name.
        long executionGpsCollectDurationTime = System.currentTimeMillis() - mStartCollectTime;
        Logger.i("mStartCollectTime:" + mStartCollectTime);
        LocationMonitor.gpsCollectMonitor(executionGpsCollectDurationTime, providerName);
    }

}
