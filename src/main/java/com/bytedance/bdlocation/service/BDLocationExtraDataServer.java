/*
 * Gathers extra location data for a one-shot location request and uploads it to the server in one
 * payload. The data has two halves: a Bluetooth LE scan and a GPS/network location collection.
 * Each half records its outcome in its own status field and then calls uploadGpsAndBleInfos. Only
 * the call that finds both halves past the default state builds the payload, sends it and resets
 * both statuses. startCollectGpsData must run first, because it stamps the start time, snapshots
 * the shared caches and stores the handler and owning list. BLE results either join this upload or
 * go to a global cache stamped with that start time.
 */
package com.bytedance.bdlocation.service;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.entity.LocationExtraBean;
import com.bytedance.bdlocation.entity.LogIdCacheEntity;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.monitor.LocationExtraDataTraceLogger;
import com.bytedance.bdlocation.monitor.LocationMonitor;
import com.bytedance.bdlocation.network.ServerApi;
import com.bytedance.bdlocation.network.model.LocationUploadExtra;
import com.bytedance.bdlocation.network.response.LocationResp;
import com.bytedance.bdlocation.permission.PermissionManager;
import com.bytedance.bdlocation.scan.bluetooth.BDBleInfo;
import com.bytedance.bdlocation.scan.bluetooth.BLECacheEntity;
import com.bytedance.bdlocation.scan.bluetooth.BluetoothInfoManager;
import com.bytedance.bdlocation.scan.gps.BDScanLocationInfo;
import com.bytedance.bdlocation.scan.gps.GpsCollectCallback;
import com.bytedance.bdlocation.scan.gps.GpsInfoManager;
import com.bytedance.bdlocation.thread.AppExecutors;
import com.bytedance.bdlocation.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance serves one round of collection; its status fields are written from scanner and GPS
 * callbacks, so they are volatile.
 */
public class BDLocationExtraDataServer {

    public static final String TAG = "BDLocationExtraDataServer:";

    /**
     * Reused as NO_INFO_STATUS, so a status of 1 means the half was skipped on purpose, unlike
     * FAIL_STATUS (2) or DEFAULT_STATUS (0), which means not yet reported.
     */
    private static final int NO_HAS_DATA_END = 1;

    /**
     * Reused as SUCCESS_STATUS; the payload mark logic compares against this value for both
     * halves.
     */
    private static final int HAS_DATA_END = 3;

    //默认状态
    private static final int DEFAULT_STATUS = 0;
    //获取数据失败
    private static final int FAIL_STATUS = 2;
    //不需要获取数据
    private static final int NO_INFO_STATUS = NO_HAS_DATA_END;
    //获取数据成功
    private static final int SUCCESS_STATUS = HAS_DATA_END;

    /**
     * BLE devices to upload this round; only uploadBleCacheEntity sets it, and each new round
     * clears it, so null means no BLE data for the upload.
     */
    private volatile List<BDBleInfo> mBleInfoList;

    private BluetoothInfoManager mBluetoothInfoManager;

    /**
     * Null until startCollectGpsData stores it; while null, uploadGpsAndBleInfos skips removing
     * this instance from the owning list.
     */
    private volatile Handler mLocationHandler;

    /**
     * List of active servers that this instance removes itself from once a half reports; the
     * removal runs as a task posted to mLocationHandler.
     */
    private volatile ArrayList<BDLocationExtraDataServer> mLocationExtraDataServerList;

    private volatile GpsInfoManager mGpsInfoManager;

    /**
     * Besides the named statuses, this can hold a raw error code passed to
     * GpsCollectCallback.onFail.
     */
    private volatile int mGpsInfoStatus = DEFAULT_STATUS;
    private volatile int mBleInfoListStatus = DEFAULT_STATUS;

    /**
     * Counts how many times the rendezvous check let an upload attempt through; the running total
     * is written to the trace.
     */
    private final AtomicInteger uploadGpsAndBleNum = new AtomicInteger(0);

    /**
     * A single Bluetooth manager is built from the global context; every scan and
     * stopCollectExtraData reuse it.
     */
    public BDLocationExtraDataServer() {
        mBluetoothInfoManager = new BluetoothInfoManager(BDLocationConfig.getContext());
    }

    /**
     * 开始获取蓝牙数据
     */
    public void startCollectBluetoothData(LocationOption option) {
        // Reset first so a list or status left from an earlier round cannot leak into this upload.
        mBleInfoListStatus = DEFAULT_STATUS;
        mBleInfoList = null;
        // BLE is scanned only for one-shot requests that ask for it. Otherwise the BLE half
        // reports "no info" at once, so the GPS half alone can still trigger the upload. With a
        // null option, the upload check returns early but the removal is still posted.
        if (option == null || !option.isOnceLocation() || !option.scanBle()) {
            Logger.i(TAG + "startCollectBluetoothData option is null");
            mBleInfoListStatus = NO_INFO_STATUS;
            uploadGpsAndBleInfos(option);
            return;
        }
        LocationExtraDataTraceLogger extraDataTraceLogger = option.getLocationExtraDataTraceLogger();
        LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "enable_scan_ble", BDLocationConfig.enableScanBle());
        LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "first_request_location", BDLocationConfig.firstRequestLocation());
        LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "enable_collect_ble_in_battery_saving_mode", BDLocationConfig.enableCollectBleInBatterySavingMode());
        // When battery-saving collection is disabled and the option's mode is 0 (logged as battery
        // saving), BLE is skipped as "no info".
        if(!BDLocationConfig.enableCollectBleInBatterySavingMode()
                && option.getMode() == 0) {//几个配置项开关判断
            Logger.i(TAG + "startCollectBluetoothData Battery_Saving mode");
            mBleInfoListStatus = NO_INFO_STATUS;
            uploadGpsAndBleInfos(option);
        } else if (!BDLocationConfig.isUploadBleImmediately()
                && BDLocationConfig.firstRequestLocation()) {//首次定位
            Logger.i(TAG + "startCollectBluetoothData firstRequestLocation");
            mBleInfoListStatus = NO_INFO_STATUS;
            uploadGpsAndBleInfos(option);
        } else if (!BDLocationConfig.enableScanBle()
                || (BDLocationConfig.getScanBleInterval() <= 0)) { //判断是否开启扫描蓝牙功能及配置项开关判断
            Logger.i(TAG + "startCollectBluetoothData not enable scan ble");
            mBleInfoListStatus = NO_INFO_STATUS;
            uploadGpsAndBleInfos(option);
        } else { //开启扫描
            // Scanning starts without delay and repeats at the configured interval until
            // stopCollectExtraData stops it.
            long startScanDelay = 0; //表示开始扫描的时间
            long scanTimeInterval = BDLocationConfig.getScanBleInterval();//表示扫描的周期间隔
            scanBlueToothData(startScanDelay, scanTimeInterval, option);
        }
    }

    /**
     * 停止获取定位所需的extra data
     */
    public void stopCollectExtraData() {
        // Both managers are stopped; the GPS manager is null until collectGpsInfo has created one,
        // hence the check.
        if (mBluetoothInfoManager != null) {
            mBluetoothInfoManager.stopScan();
        }

        if (mGpsInfoManager != null) {
            mGpsInfoManager.stopGpsCollect();
        }
    }

    /**
     * 蓝牙扫描
     * @param startScanDelay 表示开始扫描的时间
     * @param scanTimeInterval 表示扫描的周期间隔
     * @param option 定位配置
     */
    private void scanBlueToothData(long startScanDelay, long scanTimeInterval,
                                   final LocationOption option) {
        Logger.i(TAG + "scanBlueToothData");
        final LocationExtraDataTraceLogger extraDataTraceLogger = option.getLocationExtraDataTraceLogger();
        int targetSdkVersion = LocationUtil.getTargetSdkVersion();
        LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "target_sdk_version", targetSdkVersion);
        LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "sdk_int", Build.VERSION.SDK_INT);
        // android 12 需要蓝牙动态权限申请
        if (targetSdkVersion >= Build.VERSION_CODES.S
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !PermissionManager.hasBluetoothPermissions(BDLocationConfig.getContext())) {
            Logger.i(TAG + " scanBlueToothData and has no permission");
            mBleInfoListStatus = NO_INFO_STATUS;
            uploadGpsAndBleInfos(option);
            return;
        }
        Logger.i("ble_scan_trace", "scanBlueToothData run:");
        // This duration timer is ended in either onSuccess or onError of the callback below.
        LocationMonitor.locationExtraDataTraceLogBegin(extraDataTraceLogger, "ble_scan_duration");
        final BDLocationExtraDataServer.BluetoothScanCallback callback = new
                BDLocationExtraDataServer.BluetoothScanCallback(option);
        // Results arrive on the inner callback, which writes this server's status fields and
        // drives the upload.
        mBluetoothInfoManager.startScan(callback, startScanDelay, scanTimeInterval, option.getBpeaCert());
    }

    /**
     * 扫描结果回调
     */
    private class BluetoothScanCallback implements BluetoothInfoManager.BluetoothScanCallback {
        /**
         * The option is kept so later callbacks can read its trace logger, its start time and pass
         * it on to the upload.
         */
        private LocationOption mOption;
        private LocationExtraDataTraceLogger extraDataTraceLogger;

        public BluetoothScanCallback(LocationOption option) {
            mOption = option;
            if (mOption != null) {
                extraDataTraceLogger = mOption.getLocationExtraDataTraceLogger();
            }
        }

        /**
         * Devices reported one at a time are ignored; only the final list given to onSuccess is
         * used.
         */
        @Override
        public void onScan(BDBleInfo device) {
        }

        @Override
        public void onSuccess(List<BDBleInfo> bleInfos) {
            Logger.i(TAG + "scanBlueToothData success");
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "scan_ble_success", true);
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "collect_has_ble_info", bleInfos != null && !bleInfos.isEmpty());
            LocationMonitor.locationExtraDataTraceLogEnd(extraDataTraceLogger, "ble_scan_duration");
            // Blocked beacons are filtered out and the rest copied into a new list; the result is
            // null when the scan found nothing.
            bleInfos = getNewBleInfos(bleInfos);
            boolean uploadBleImmediately = BDLocationConfig.isUploadBleImmediately();
            // In immediate mode the list joins the current upload. Otherwise the BLE half is
            // marked FAIL_STATUS so the upload goes ahead without BLE. The list is then cached
            // under this request's start time, where getBleEntryList can pick it up in a later
            // round.
            if (uploadBleImmediately) {
                uploadBleCacheEntity(bleInfos, mOption);
            } else {
                mBleInfoListStatus = FAIL_STATUS;
                uploadGpsAndBleInfos(mOption);
                setBleCacheEntity(bleInfos, mOption.getStartLocationTime());
                return;
            }

        }

        @Override
        public void onError() {
            // A scan error marks the BLE half as failed rather than skipped; the GPS half can
            // still upload on its own.
            Logger.i(TAG + "scanBlueToothData error");
            mBleInfoListStatus = FAIL_STATUS;
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "scan_ble_success", false);
            LocationMonitor.locationExtraDataTraceLogEnd(extraDataTraceLogger, "ble_scan_duration");
            uploadGpsAndBleInfos(mOption);
        }
    }

    public void startCollectGpsData(LocationOption option, Handler locationHandler,
                                    ArrayList<BDLocationExtraDataServer> list) {
        // Only one-shot requests are collected; for others nothing is stored and no collection
        // starts.
        if (option != null && option.isOnceLocation()) {
            mLocationHandler = locationHandler;
            mLocationExtraDataServerList = list;
            // This timestamp is the key that ties the BLE cache, the log-id cache and the upload
            // together for this request.
            long startLocationTime = System.currentTimeMillis();
            option.setStartLocationTime(startLocationTime);
            Logger.i(TAG + "startCollectGpsData");
            // Order matters: setExtraData snapshots the cached BLE list and log id into the option
            // before clearExtraData wipes both caches. In the other order, the snapshot would
            // always come out empty.
            setExtraData(option);
            clearExtraData();
            collectGpsInfo(option);
            // Measures only the setup; GPS collection carries on asynchronously and reports
            // through the callback.
            long duration = System.currentTimeMillis() - startLocationTime;
            Logger.i("startCollectGpsData duration:" + duration);
        }
    }

    private void collectGpsInfo(final LocationOption option) {
        mGpsInfoStatus = DEFAULT_STATUS;
        // The BLE half is reset here too, so a BLE result reported before this call is thrown
        // away; BLE collection has to start after this method.
        mBleInfoListStatus = DEFAULT_STATUS;
        mBleInfoList = null;
        // With no option, GPS reports "no info"; the upload check then still returns early because
        // the option is null.
        if (option == null) {
            Logger.i(TAG + "collectGpsInfo option is null");
            mGpsInfoStatus = NO_INFO_STATUS;
            uploadGpsAndBleInfos(option);
            return;
        }
        final LocationExtraDataTraceLogger extraDataTraceLogger = option.getLocationExtraDataTraceLogger();
        LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "upload_source", option.getUploadSource());
        // A new manager is made each round; getGpsInfoManager returns the latest one.
        mGpsInfoManager = new GpsInfoManager();
        final long startCollectGpsInfo = System.currentTimeMillis();
        mGpsInfoManager.startGpsCollect(new GpsCollectCallback() {
            @Override
            public void onSuccess(BDScanLocationInfo info) {
                Logger.i(TAG + "collectGpsInfo success");
                // Success marks the GPS half as done; the trace records which location kinds the
                // collector returned and how long it took.
                mGpsInfoStatus = SUCCESS_STATUS;
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "collect_location_info_success", true);
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "collect_has_gps_info", info.getGpsInfo() != null);
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "collect_has_network_info", info.getSysLocation() != null);
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "collect_has_amap_info", info.getAMapLocation() != null);
                LocationMonitor.locationExtraDataTracePutMetricData(extraDataTraceLogger, "collect_location_info_duration", System.currentTimeMillis() - startCollectGpsInfo);
                uploadGpsAndBleInfos(option);
            }

            @Override
            public void onFail(int errorCode) {
                Logger.i(TAG + "collectGpsInfo error:" + errorCode);
                // The error code is stored as the status as it stands; any nonzero code counts as
                // reported for the rendezvous check.
                mGpsInfoStatus = errorCode;
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "collect_location_info_success", false);
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "collect_location_info_error_code", errorCode);
                LocationMonitor.locationExtraDataTracePutMetricData(extraDataTraceLogger, "collect_location_info_duration", System.currentTimeMillis() - startCollectGpsInfo);
                uploadGpsAndBleInfos(option);
            }
        }, option);
    }

    /**
     * Returns null until collectGpsInfo has run at least once.
     */
    public GpsInfoManager getGpsInfoManager() {
        return mGpsInfoManager;
    }

    private void setExtraData(LocationOption option) {
        Logger.i(TAG + "setExtraData startLocationTime:" + option.getStartLocationTime());
        // Snapshot taken before the caches are cleared; a missing log-id cache is replaced by an
        // empty entity, so the bean never holds null there.
        LocationExtraBean locationExtraBean = new LocationExtraBean();
        locationExtraBean.setBleInfoList(getBleEntryList());
        LogIdCacheEntity logIdCacheEntity = BDLocationConfig.getLogIdCacheEntity();
        locationExtraBean.setLogIdCacheEntity(logIdCacheEntity != null ? logIdCacheEntity :
                new LogIdCacheEntity());
        option.setLocationExtraBean(locationExtraBean);
    }

    /**
     * The cached BLE list is returned only when it was stamped at the same start time as the
     * cached log id and that log id is non-empty. For example, BLE cache at 1000 and log id at
     * 1000 gives the list; log id at 2000 gives null.
     */
    public List<BDBleInfo> getBleEntryList() {
        LogIdCacheEntity logIdCache = BDLocationConfig.getLogIdCacheEntity();
        if (logIdCache == null) {
            Logger.i(TAG + "getLogIdCache cache is null");
            return null;
        }
        BLECacheEntity blecache = BDLocationConfig.getBleCacheEntity();
        if (blecache != null && blecache.getTimeStamp() == logIdCache.timestamp
                && !TextUtils.isEmpty(logIdCache.logId)) {
            Logger.i(TAG + "getBleEntryList success");
            List<BDBleInfo> bleInfoList = blecache.getBleInfoList();
            return bleInfoList;
        }
        Logger.i(TAG + "getBleEntryList error");
        return null;
    }

    /**
     * 获取过滤beacon后的蓝牙列表
     */
    private List<BDBleInfo> getNewBleInfos(List<BDBleInfo> bleInfos) {
        // Returns null for null or empty input; otherwise always a new list, so later sorting does
        // not touch the scanner's list.
        List<BDBleInfo> newBleInfos = null;
        if (bleInfos != null && bleInfos.size() >= 1) {
            List<String> disableUuidList = BDLocationConfig.getDisableUuidList();
            if(disableUuidList != null && disableUuidList.size() > 0) {
                Logger.i(TAG + "getNewBleInfos disableUuidList is not null");
                newBleInfos = new ArrayList<>();
                long startFilter = System.currentTimeMillis();
                for (BDBleInfo info : bleInfos) {
                    // Only beacons whose UUID matches the disabled list, ignoring case, are
                    // dropped; devices that are not beacons are always kept.
                    if (info.isBeacon && CollectionUtil.containsIgnoreCase(disableUuidList, info.beaconUuid)) {
                        Logger.i(TAG + "getNewBleInfos and ignore the beacon");
                    } else {
                        newBleInfos.add(info);
                    }
                }
                Logger.i(TAG, "getNewBleInfos and filter beacon duration(ms) is " + (System.currentTimeMillis() - startFilter));
            } else {
                Logger.i(TAG + "getNewBleInfos disableUuidList is null");
                newBleInfos = new ArrayList<>(bleInfos);
            }
        } else {
            Logger.i(TAG + "getNewBleInfos bleInfos is null");
        }
        return newBleInfos;
    }

    private void uploadBleCacheEntity(List<BDBleInfo> bleInfos, final LocationOption option) {
        // Without an option the BLE half is marked failed; the upload check then returns because
        // the option is null.
        if (option == null) {
            Logger.i(TAG + "uploadBleCacheEntity option is null");
            mBleInfoListStatus = FAIL_STATUS;
            uploadGpsAndBleInfos(option);
            return;
        }
        if (bleInfos != null && bleInfos.size() >= 1) {
            Logger.i(TAG + "setBleCacheEntity size:" + bleInfos.size());
            // Sorts by the natural order of BDBleInfo and keeps the first N. With 12 devices and
            // an upload count of 10, subList(0, 10) keeps the first ten, as a view backed by the
            // sorted list.
            Collections.sort(bleInfos);
            List<BDBleInfo> truncatedData = bleInfos;
            // 仅保留前N个
            if (truncatedData.size() > BDLocationConfig.getUploadBleNum()) {
                truncatedData = truncatedData.subList(0, BDLocationConfig.getUploadBleNum());
            }
            // Unlike setBleCacheEntity, the list is kept on this instance for the current payload
            // and is not cached.
            mBleInfoListStatus = SUCCESS_STATUS;
            mBleInfoList = truncatedData;
            uploadGpsAndBleInfos(option);
        } else {
            Logger.i(TAG + "uploadBleCacheEntity bleInfos is null");
            mBleInfoListStatus = FAIL_STATUS;
            uploadGpsAndBleInfos(option);
        }
    }

    private void uploadGpsAndBleInfos(final LocationOption option) {
        // Every report from either half goes through here, whether or not the rendezvous check
        // lets the upload proceed.
        uploadGpsAndBleInfosAndRemove(option);
        if (mLocationHandler != null) {
            // The removal is posted on every call, including the first half's early return, so
            // this instance leaves the list as soon as either half reports.
            mLocationHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationExtraDataServerList != null && mLocationExtraDataServerList.contains(BDLocationExtraDataServer.this)) {
                        mLocationExtraDataServerList.remove(BDLocationExtraDataServer.this);
                    }
                }
            });
        }
    }

    private void uploadGpsAndBleInfosAndRemove(final LocationOption option) {
        Logger.i(TAG + " uploadGpsAndBleInfos and mGpsInfoStatus:" + mGpsInfoStatus + ", mBleInfoListStatus:" + mBleInfoListStatus);
        // The upload proceeds only after both halves have reported: BLE status must have left
        // DEFAULT, and GPS status too unless GPS scanning is disabled. Whichever callback arrives
        // second performs the upload; the first one returns here. Without an option nothing is
        // uploaded.
        if ((BDLocationConfig.isEnableGpsScan() && mGpsInfoStatus == DEFAULT_STATUS)
                || mBleInfoListStatus == DEFAULT_STATUS || option == null) {
            return;
        } else {
            Logger.i(TAG + " uploadGpsAndBleInfos and gpsinfo:" + (mGpsInfoStatus != SUCCESS_STATUS)
                    + ", bleinfos:" + (mBleInfoList != null));
            final LocationExtraDataTraceLogger extraDataTraceLogger = option.getLocationExtraDataTraceLogger();
            // The counter grows once per attempt that passed the rendezvous check, including
            // attempts that then stop on the failure checks below.
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "upload_gps_and_ble_num", uploadGpsAndBleNum.incrementAndGet());
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "gps_info_status", mGpsInfoStatus);
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "ble_info_list_status", mBleInfoListStatus);
            // GPS did not succeed and there is no BLE list, so there is nothing to send. Both
            // statuses are reset, error 140 is reported, and no network call is made.
            if (mGpsInfoStatus != SUCCESS_STATUS && mBleInfoList == null) {
                Logger.i(TAG + " extra data scan failed");
                mGpsInfoStatus = DEFAULT_STATUS;
                mBleInfoListStatus = DEFAULT_STATUS;
                LocationMonitor.locationExtraDataTraceLogErrorReport(option, new BDLocationException(
                        "extra data scan failed", "bdlocation", "140"));
                return;
            }
            final LocationUploadExtra extra = new LocationUploadExtra();
            LogIdCacheEntity logIdCacheEntity = null;
            // With the last-log-id check on, the current global log-id cache is used; otherwise
            // the snapshot taken in setExtraData is used, which was read before the cache was
            // cleared.
            if (BDLocationConfig.enableCheckLastLogId()) {
                logIdCacheEntity = BDLocationConfig.getLogIdCacheEntity();
            } else {
                if (option.getLocationExtraBean() != null) {
                    logIdCacheEntity = option.getLocationExtraBean().getLogIdCacheEntity();
                }
                Logger.i("uploadGpsAndBleInfosAndRemove " + (logIdCacheEntity == null ? "logIdCacheEntity = null" : "logIdCacheEntity.logId: " + logIdCacheEntity.logId + ", logIdCacheEntity.timestamp: " + logIdCacheEntity.timestamp));
            }
            Logger.i(TAG + " enableCheckLastLogId:" + BDLocationConfig.enableCheckLastLogId());
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "log_id_cache_entity_is_null", logIdCacheEntity == null);
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "log_id_cache_entity_time_check",  logIdCacheEntity != null && logIdCacheEntity.timestamp == option.getStartLocationTime());
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "enable_check_last_log_id", BDLocationConfig.enableCheckLastLogId());
            LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "enable_check_upload_compliance", BDLocationConfig.enableCheckUploadCompliance());
            LocationMonitor.locationExtraDataTracePutExtraData(extraDataTraceLogger, "log_id_cache_time", logIdCacheEntity == null ? 0L : logIdCacheEntity.timestamp);
            LocationMonitor.locationExtraDataTracePutExtraData(extraDataTraceLogger, "start_location_time", option.getStartLocationTime());
            LocationMonitor.locationExtraDataTracePutExtraData(extraDataTraceLogger, "location_log_id", logIdCacheEntity == null ? "" : logIdCacheEntity.logId);
            Logger.i(TAG + " gpsCacheEntity:" + (logIdCacheEntity == null ? "null" : (logIdCacheEntity.timestamp == option.getStartLocationTime())));
            // When both log-id flags are on, the log id must exist, be non-empty and carry this
            // request's start time. Otherwise error 142 is reported and nothing is sent. For
            // example, start time 5000 with a cache stamped 4000 ends here.
            if (BDLocationConfig.enableUploadLastLogId()
                    && BDLocationConfig.enableCheckLastLogId()
                    && (logIdCacheEntity == null
                    || logIdCacheEntity.timestamp != option.getStartLocationTime()
                    || TextUtils.isEmpty(logIdCacheEntity.logId))) {
                Logger.i(TAG + " uploadGpsAndBleInfos and gpsCacheEntity is null");
                LocationMonitor.locationExtraDataTraceLogEnd(extraDataTraceLogger, "collect_extra_data_duration");
                LocationMonitor.locationExtraDataTraceLogErrorReport(option, new BDLocationException(
                        "logId Cache Entity Error",
                        "bdlocation",
                        "142"));
            } else {
                Logger.i(TAG + " uploadGpsAndBleInfos and gpsCacheEntity != null");
                // The log id goes into the payload only when uploading it is enabled.
                if (BDLocationConfig.enableUploadLastLogId()) {
                    extra.setLogIdCache(logIdCacheEntity);
                }
                extra.setLocationExtraDataServer(this);
                // The trace records which location kinds the payload carries, checked after this
                // server has been attached to it.
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "upload_has_gps_info", extra.getGpsInfo() != null);
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "upload_has_sys_location_info", extra.getSysLocation() != null);
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "upload_has_amap_location_info", extra.getAMapLocation() != null);
                extra.setLocateId(option.getLocateId());
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "upload_has_ble_info_list", mBleInfoList != null && !mBleInfoList.isEmpty());
                extra.setBleList(mBleInfoList);
                // GPS status 0 (scan disabled) or 1 (skipped) gives "ble"; the earlier failure
                // check guarantees a BLE list in that case. Any other GPS status, including a
                // stored error code, gives "gps" unless BLE succeeded, in which case it gives
                // "ble_gps".
                if ((mGpsInfoStatus == DEFAULT_STATUS || mGpsInfoStatus == NO_INFO_STATUS)) {
                    extra.setGpsAndBleMark("ble");
                }else{
                    if(mBleInfoListStatus != SUCCESS_STATUS){//没有蓝牙
                        extra.setGpsAndBleMark("gps");
                    }else {
                        extra.setGpsAndBleMark("ble_gps");
                    }
                }
                extra.setTriggerType(option.getTriggerType());
                extra.setUploadSource(option.getUploadSource());
                LocationMonitor.locationExtraDataTracePutCategoryData(extraDataTraceLogger, "extra_data_mark", extra.getGpsAndBleMark());
                uploadGpsAndBleInfos(extra, option, extraDataTraceLogger);
            }
            // 上传后恢复
            mGpsInfoStatus = DEFAULT_STATUS;
            mBleInfoListStatus = DEFAULT_STATUS;
        }
    }

    private void uploadGpsAndBleInfos(final LocationUploadExtra extra, final LocationOption option, final LocationExtraDataTraceLogger extraDataTraceLogger) {
        //若当前是主线程，则线程转换
        if (LocationUtil.isMainThread()) {
            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    upLoadServerApi(extra, option, extraDataTraceLogger);
                }
            });
        } else {
            upLoadServerApi(extra, option, extraDataTraceLogger);
        }
    }

    private void upLoadServerApi(final LocationUploadExtra extra, final LocationOption option, final LocationExtraDataTraceLogger extraDataTraceLogger) {
        // resultCode 0 counts as success. A null response or any other code is reported with the
        // server message and code, using empty strings when there is no response.
        LocationResp resp = ServerApi.uploadGpsAndBleInfos(extra);
        LocationMonitor.locationExtraDataTraceLogEnd(extraDataTraceLogger, "collect_extra_data_duration");
        if (resp == null || resp.resultCode != 0) {
            LocationMonitor.locationExtraDataTraceLogErrorReport(option, new BDLocationException(
                    "server error:" + (resp == null ? "" : resp.resultMsg),
                    "bdlocation",
                    resp != null ? "" + resp.resultCode : ""));
        } else {
            LocationMonitor.locationExtraDataTraceLogSuccessReport(option);
        }
    }

    /**
     * 开启bluetooth 缓存类的设定
     * @param bleInfos 蓝牙列表
     * @param startLocationTime 定位开始时间
     */
    private void setBleCacheEntity(List<BDBleInfo> bleInfos, long startLocationTime) {
        // An empty or null list leaves the existing global cache as it is.
        if (bleInfos != null && bleInfos.size() >= 1) {
            Logger.i(TAG + "setBleCacheEntity size:" + bleInfos.size());
            // Same sort and first-N rule as uploadBleCacheEntity; the list stored in the cache may
            // be a subList view of the sorted list.
            Collections.sort(bleInfos);
            List<BDBleInfo> truncatedData = bleInfos;
            // 仅保留前N个
            if (truncatedData.size() > BDLocationConfig.getUploadBleNum()) {
                truncatedData = bleInfos.subList(0, BDLocationConfig.getUploadBleNum());
            }
            BLECacheEntity cacheEntity = new BLECacheEntity();
            cacheEntity.setBleInfoList(truncatedData);
            // Stamped with the request's start time so that getBleEntryList only serves it when
            // the log-id cache carries the same time.
            cacheEntity.setTimeStamp(startLocationTime);
            Logger.i(TAG + "setBleCacheEntity size:" + truncatedData.size()
                    + "--startLocationTime：" + startLocationTime);
            BDLocationConfig.setBleCacheEntity(cacheEntity);
        }
    }

    /**
     * Wipes both global caches; startCollectGpsData calls it right after setExtraData has copied
     * them into the option.
     */
    public void clearExtraData() {
        Logger.i(TAG + "clearExtraData");
        BDLocationConfig.setBleCacheEntity(null);
        BDLocationConfig.setLogIdCacheEntity(null);
    }
}
