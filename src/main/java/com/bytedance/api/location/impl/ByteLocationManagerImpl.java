/*
 * Runs location requests in three modes and reports each result or failure to registered listeners
 * through one shared dispatcher. startLocation2 checks permission, location service and the
 * option, stores the option, and routes by mode. Battery-saving and high-accuracy modes ask
 * LocationUtil.startGetLocate for a server-resolved location and convert the response in an upload
 * callback. Device-sensor mode registers a GPS listener plus a satellite-status watcher whose
 * countdown can report a timeout. Continuous requests repeat by posting delayed messages to a
 * main-looper handler that calls the matching start method again. stopLocation2 clears pending
 * messages and listeners and sets the option's status to 6, which the upload callbacks check
 * before reporting.
 */
package com.bytedance.api.location.impl;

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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.api.location.ByteLocationClientOption;
import com.bytedance.api.location.ByteLocationListener;
import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.callback.LocationUploadCallback;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.network.model.LocationUploadExtra;
import com.bytedance.bdlocation.network.response.LocInfoRspData;
import com.bytedance.bdlocation.network.response.LocationResp;
import com.bytedance.bdlocation.permission.PermissionManager;
import com.bytedance.bdlocation.service.BDLocationExtrasService;
import com.bytedance.bdlocation.thread.AppExecutors;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class ByteLocationManagerImpl implements ByteLocationClient {
    /**
     * Sends results and errors to every listener added through addLocationListener; destroy
     * releases it.
     */
    private LocationResultDispatcher resultDispatcher;
    private Context context;
    /**
     * Option of the current run, set by startLocation2 and cleared by stopLocation2; volatile so
     * other threads that read it, such as the timeout timers taking their duration from it, see
     * the latest write.
     */
    private volatile ByteLocationClientOption clientOption;
    /**
     * Replaced again in startDeviceSensorsLocation; removeLocationUpdates does nothing while it is
     * null.
     */
    private LocationManager locationManager;
    /**
     * The GPS listener and the two satellite watchers below are set only in device-sensor mode,
     * and removeLocationUpdates nulls each one after unregistering it.
     */
    private LocationListener locationListener;
    private GnssStatusCallback gnssStatusCallback;
    private GpsStatusListener gpsStatusListener;

    /**
     * Carries the delayed next-round messages for continuous locating; stopLocation2 empties its
     * whole queue.
     */
    private TimerHandler timerHandler;

    /**
     * Builds the dispatcher on the shared AppExecutors instance and a handler that holds this
     * instance only weakly.
     */
    public ByteLocationManagerImpl(Context context) {
        this.context = context;
        resultDispatcher = new LocationResultDispatcher(AppExecutors.getInstance());
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        timerHandler = new TimerHandler(this);
    }

    /**
     * Listener bookkeeping lives entirely in the dispatcher; this class keeps no list of its own.
     */
    @Override
    public void addLocationListener(ByteLocationListener locationListener) {
        resultDispatcher.addListener(locationListener);
    }

    @Override
    public void removeLocationListener(ByteLocationListener locationListener) {
        resultDispatcher.removeListener(locationListener);
    }

    /**
     * Checks, in order, location permission, whether a needed location service is off, and a null
     * option; each failure is reported to listeners as an exception and returns before the option
     * is stored.
     */
    @Override
    public void startLocation2(final ByteLocationClientOption locationOption) {
        if (!PermissionManager.hasLocationPermissions(context)) {
            Logger.i("ByteLocationManagerImpl: startLocation() but has no location permission!");
            BDLocationException exception = new BDLocationException("No Location Permission",
                    getSourceName(), "30");
            resultDispatcher.notifyError(exception);
            return;
        }
        // The service check runs only for a non-null option, so a null option with permission held
        // reaches the third check and gets code 68.
        if (locationOption != null && needsGpsService(context, locationOption.getLocationMode())) {
            Logger.i("ByteLocationManagerImpl: startLocation() but need GPS location service!");
            BDLocationException exception = new BDLocationException("定位服务没有开启，请在设置中打开定位服务开关",
                    getSourceName(), "86");
            resultDispatcher.notifyError(exception);
            return;
        }
        if (locationOption == null) {
            Logger.i("ByteLocationManagerImpl: startLocation() but option is null!");
            BDLocationException exception = new BDLocationException("option is null",
                    getSourceName(), "68");
            resultDispatcher.notifyError(exception);
            return;
        }
        // Stored only after every check passes, so a failed start leaves the previous option in
        // this field.
        clientOption = locationOption;
        Logger.i("ByteLocationManagerImpl: startLocation() and locationMode:" + locationOption.getLocationMode()
                + "geocodeMode:" + locationOption.getGeocodeMode() + "intervalMs:" + locationOption.getInterval());

        // A mode not matched here stores the option but starts nothing.
        switch (locationOption.getLocationMode()) {
            case Battery_Saving:
                startBatterySavingLocation(locationOption);
                break;
            case Hight_Accuracy:
                startHighAccuracyLocation(locationOption);
                break;
            case Device_Sensors:
                startDeviceSensorsLocation(locationOption);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the run with status 1 and sends one upload; transformLocation(null) supplies an empty
     * network-provider BDLocation that the callback later merges with the server's location.
     */
    private void startBatterySavingLocation(ByteLocationClientOption locationOption) {
        Logger.i("ByteLocationManagerImpl: startLocationInternalForBatterySaving() is executed.");
        locationOption.setLocationStatus(1);

        BDLocation geocodeLocation = transformLocation(null);
        doLocationUpload2(locationOption, new BatterySavingLocationCallback(locationOption, geocodeLocation));
    }

    /**
     * Requires ACCESS_FINE_LOCATION and an enabled GPS provider, reporting the same codes as
     * startLocation2 (30 and 86) when either is missing.
     */
    private void startDeviceSensorsLocation(ByteLocationClientOption locationOption) {
        if (!PermissionManager.hasAnyPermission(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            Logger.i("ByteLocationManagerImpl: startLocationInternalForDeviceSensors() but has no location permission!");
            BDLocationException exception = new BDLocationException("No Location Permission",
                    getSourceName(), "30");
            resultDispatcher.notifyError(exception);
            return;
        }

        if (!LocationUtil.isGpsProviderEnabled(context)) {
            Logger.i("ByteLocationManagerImpl: startLocationInternalForDeviceSensors() but need GPS location service!");
            BDLocationException exception = new BDLocationException("定位服务没有开启，请在设置中打开定位服务开关",
                    getSourceName(), "86");
            resultDispatcher.notifyError(exception);
            return;
        }

        // Status 2 marks a device-sensor run; results in this mode come only from the platform
        // listener, not from an upload callback.
        locationOption.setLocationStatus(2);

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // API 24 and later register a GnssStatus callback; older releases use a GpsStatus
        // listener. Both get isOnceLocation as their timeoutOnStart flag, so only a single-shot
        // request starts a satellite timeout.
        if (Build.VERSION.SDK_INT >= 24) {
            gnssStatusCallback = new GnssStatusCallback(locationOption.isOnceLocation());
            BDLocationExtrasService.getBPEAManager().registerGnssStatusCallback(locationManager,
                    gnssStatusCallback, locationOption.getBpeaCert());
        } else {
            gpsStatusListener = new GpsStatusListener(locationOption.isOnceLocation());
            BDLocationExtrasService.getBPEAManager().addGpsStatusListener(locationManager,
                    gpsStatusListener, locationOption.getBpeaCert());

        }
        // The listener is created before the permission re-check; if that check fails nothing is
        // registered but the field stays set, and removeLocationUpdates still passes it to
        // removeUpdates.
        locationListener = new DeviceSensorsListener(locationOption);
        if (PermissionManager.hasAnyPermission(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            Logger.i("ByteLocationManagerImpl: startLocationInternalForDeviceSensors() is executed.");
            // Exceptions from the request are logged together with the once flag and are not
            // passed to listeners.
            try {

                // A single-shot request uses requestSingleUpdate; a continuous one asks for GPS
                // updates at the option's interval but no more often than every 1000 ms, with
                // minimum distance 0, e.g. interval 500 becomes 1000 while 5000 stays 5000.
                if (locationOption.isOnceLocation()) {
                    BDLocationExtrasService.getBPEAManager().requestSingleUpdate(locationManager,
                            LocationManager.GPS_PROVIDER, locationListener, null, locationOption.getBpeaCert());
                } else {
                    BDLocationExtrasService.getBPEAManager().requestLocationUpdates(locationManager,
                            LocationManager.GPS_PROVIDER, Math.max(locationOption.getInterval(), 1000) , 0, locationListener,
                            null, locationOption.getBpeaCert());
                }
            } catch (Exception e) {
                Logger.i("ByteLocationManagerImpl startLocationInternalForDeviceSensors requestUpdate exception" + e.toString() + locationOption.isOnceLocation());
            }

        }
    }

    /**
     * Each high-accuracy round resets status to 1 before uploading; WifiCellLocationCallback
     * accepts a success only while the status is 1, 2 or 3 and then sets 6, so one round reports
     * at most one success.
     */
    private void startHighAccuracyLocation(ByteLocationClientOption locationOption) {
        locationOption.setLocationStatus(1);
        doLocationUpload2(locationOption, new WifiCellLocationCallback(locationOption));
    }

    /**
     * Removing every pending handler message first means no scheduled round can restart the run
     * after this stop.
     */
    public void stopLocation2() {
        try {
            Logger.i("ByteLocationManagerImpl: stopLocation() is executed.");
            timerHandler.removeCallbacksAndMessages(null);
            // Only a started run, with a non-null option, unregisters listeners and gets status 6;
            // callbacks still holding this same option object then see 6 and drop their result.
            if (clientOption != null) {
                removeLocationUpdates();
                clientOption.setLocationStatus(6);
                clientOption = null;
            }

        } catch (Exception e) {
            Logger.i("ByteLocationManagerImpl: stopLocation() throw an exception! The message is "
                    + e.getMessage());
        }
    }

    /**
     * Unregisters each watcher that is set and nulls its field, so a second call is a no-op; the
     * handler's stop message also routes here.
     */
    public void removeLocationUpdates() {
        if (locationManager != null) {
            try {
                if (locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                    locationListener = null;
                }

                if (gpsStatusListener != null) {
                    locationManager.removeGpsStatusListener(gpsStatusListener);
                    gpsStatusListener = null;
                }

                // unregisterGnssStatusCallback exists only from API 24, matching the registration
                // branch in startDeviceSensorsLocation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (gnssStatusCallback != null) {
                        locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
                        gnssStatusCallback = null;
                    }
                }
            } catch (Exception e) {
                Logger.i("ByteLocationManagerImpl: removeGPSLocationListener() throw an exception! The message is "
                        + e.getMessage());
            }
        }
    }

    /**
     * Stops first so no queued message or platform listener can deliver a result after the
     * dispatcher is released.
     */
    @Override
    public void destroy() {
        stopLocation2();
        resultDispatcher.release();
    }

    /**
     * Used by the high-accuracy path only: posts MSG_LOCATION_CONTINUOUS2 carrying the option
     * after getInterval() ms, and the handler then calls startHighAccuracyLocation with it;
     * single-shot requests schedule nothing.
     */
    private void scheduleNextLocation(ByteLocationClientOption locationOption) {
        if (!locationOption.isOnceLocation()) {
            Message messageNext = Message.obtain(timerHandler, TimerHandler.MSG_LOCATION_CONTINUOUS2,
                    locationOption);
            timerHandler.sendMessageDelayed(messageNext, locationOption.getInterval());
            Logger.i("ByteLocationManagerImpl performNextLocationIfNecessary2 interval:" + locationOption.getInterval());
        }
    }

    /**
     * Copies the option's upload settings into a LocationUploadExtra and starts the request;
     * results come back only through the given callback's onSuccess or onError, which decide both
     * reporting and rescheduling.
     */
    private void doLocationUpload2(final ByteLocationClientOption locationOption, final LocationUploadCallback locationUploadCallback) {
        Logger.i("ByteLocationManagerImpl: doLocationUpload() is executed.");
        LocationUploadExtra extra = new LocationUploadExtra();
        extra.setUploadInterval(locationOption.getUploadInterval());
        extra.setUploadSource(locationOption.getUploadSource());
        extra.setTriggerType(locationOption.getTriggerType());
        extra.setStartLocationTime(locationOption.getStartLocationTime());
        // The log-id cache and BLE list are copied only when upload info exists; otherwise those
        // fields of the extra are left unset.
        if (locationOption.getUploadInfo() != null) {
            extra.setLogIdCache(locationOption.getUploadInfo().getLogIdCacheEntity());
            extra.setBleList(locationOption.getUploadInfo().getBleInfoList());
        }
        extra.setLatestAdminVersion(locationOption.getLatestAdminVersion());
        extra.setBpeaCert(locationOption.getBpeaCert());
        extra.setExtra(locationOption.getExtra());

        extra.setLocationTraceLogger(locationOption.getLocationTraceLogger());
        extra.setLocateId(locationOption.getLocateId());
        extra.setLocationExtraDataServer(locationOption.getLocationExtraDataServer());

        LocationUtil.startGetLocate(extra, locationUploadCallback);
    }

    // 格式转換
    private BDLocation transformLocation(Location location) {
        // A platform Location becomes a BDLocation with type 1; null yields an empty
        // network-provider BDLocation with type 2, which battery-saving mode uses as the base for
        // server results. Both carry this client's source name as the geocode SDK name.
        BDLocation bdLocation;
        if (location != null) {
            bdLocation = new BDLocation(location, getSourceName());
            bdLocation.setLocationType(1);
        } else {
            bdLocation = new BDLocation(LocationManager.NETWORK_PROVIDER, getSourceName());
            bdLocation.setLocationType(2);
        }
        bdLocation.setGeocodeSDKName(getSourceName());
        Logger.i("ByteLocationManagerImpl: transform() is executed and the result is " + bdLocation);
        return bdLocation;
    }

    /**
     * True means the start must be refused because the location service is off. With the service
     * on the result is false for every mode. With it off, Battery_Saving is allowed below API 26
     * and refused from 26 on, and the other two modes are refused; e.g. service off on API 25 in
     * Battery_Saving returns false and the start proceeds.
     */
    private boolean needsGpsService(Context context, ByteLocationClientOption.LocationMode locationMode) {
        if (LocationUtil.isEnableLocationService(context)) {
            return false;
        }
        switch (locationMode) {
            case Battery_Saving: {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    return false;
                }
                return true;
            }
            case Hight_Accuracy:
            case Device_Sensors:
                return true;
            default:
                return false;
        }
    }

    /**
     * Supplies logging-only provider and status callbacks, so a subclass only has to implement
     * onLocationChanged.
     */
    private abstract class BaseLocationListener implements LocationListener {
        protected String tag = "BaseLocationListener";

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.i("ByteLocationManagerImpl: BaseLocationListener onStatusChanged() status is " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.i("ByteLocationManagerImpl: BaseLocationListener onProviderEnabled() provider is " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.i("ByteLocationManagerImpl: BaseLocationListener onProviderDisabled() provider is " + provider);
        }
    }

    /**
     * Receives GPS fixes in device-sensor mode and reports them directly, with no server upload.
     */
    private class DeviceSensorsListener extends BaseLocationListener {
        private ByteLocationClientOption clientOption;

        public DeviceSensorsListener(ByteLocationClientOption clientOption) {
            super();
            this.clientOption = clientOption;
        }

        @Override
        public void onLocationChanged(Location location) {
            Logger.i("ByteLocationManagerImpl: DeviceSensorsLocationListener onLocationChanged() and the location is " + location);
            // Any fix cancels whichever timeout watcher is active, so a single-shot request that
            // gets a location does not report the satellite timeout after it.
            if (gpsStatusListener != null) {
                gpsStatusListener.stopCountDownTimer3();
            }
            if (Build.VERSION.SDK_INT >= 24) {
                if (gnssStatusCallback != null) {
                    gnssStatusCallback.stopCountDownTimer2();
                }
            }

            // A non-null fix is converted with type 1 and reported; a null one is reported as an
            // error with code 26.
            if (location != null) {
                // 通知用户
                BDLocation geocodeLocation = transformLocation(location);
                resultDispatcher.notifyLocation(geocodeLocation);
                geocodeLocation.setRecommendWifiResults(true);
            } else {
                BDLocationException exception = new BDLocationException("byte device location is null",
                        getSourceName(), "26");
                resultDispatcher.notifyError(exception);
            }
        }
    }

    /**
     * Handles one battery-saving upload; initialLocation is the placeholder built by
     * startBatterySavingLocation and is merged with the server's location.
     */
    private class BatterySavingLocationCallback implements LocationUploadCallback {
        private ByteLocationClientOption clientOption;
        private BDLocation initialLocation;

        public BatterySavingLocationCallback(ByteLocationClientOption clientOption,
                                             BDLocation initialLocation) {
            this.clientOption = clientOption;
            this.initialLocation = initialLocation;
        }

        @Override
        public void onSuccess(LocationResp locInfoRsp, boolean isRecommendWifiResults) {
            // Status 6 means stopLocation2 ran for this option, so a late response is dropped and
            // no next round is scheduled.
            if (clientOption.getLocationStatus() == 6) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onSuccess ignored, location stopped.");
                return;
            }
            // Returns before scheduleNextIfContinuous, so a continuous battery-saving run ends at
            // a null response.
            if (locInfoRsp == null) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onError");
                BDLocationException exception = new BDLocationException("analysis locInfoRsp error:resp is null",
                        getSourceName(), "70");
                resultDispatcher.notifyError(exception);
                return;
            }
            Logger.i("BatterySavingLocationCallback onSuccess");
            // 表现节能定位
            LocInfoRspData locInfoRspData = LocationUtil.parseLocInfoRsp(locInfoRsp);
            BDLocation geocodeLocation = null;

            // When parsing or conversion yields null, geocodeLocation stays null and is still
            // passed to notifyLocation below.
            if (locInfoRspData != null) {
                geocodeLocation = LocationUtil.locationResultToBDLocation(initialLocation,
                        locInfoRspData.location);

                if (geocodeLocation != null) {
                    geocodeLocation.setLocInfoRsp(locInfoRspData);
                    geocodeLocation.setRecommendWifiResults(isRecommendWifiResults);
                }
            }

            Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onSuccess. The geocodeLocation is "
                    + geocodeLocation);
            // 通知用户
            resultDispatcher.notifyLocation(geocodeLocation);

            // Only a successful response reaches this, so it alone keeps a continuous
            // battery-saving run going.
            scheduleNextIfContinuous();
        }

        /**
         * Reports the failure with code 70 unless the run was stopped; it schedules no next round.
         */
        @Override
        public void onError(String errorMsg) {
            if (clientOption.getLocationStatus() == 6) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onError ignored, location stopped.");
                return;
            }
            Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onError! The message is " + errorMsg);
            BDLocationException exception = new BDLocationException(errorMsg,
                    getSourceName(), "70");
            resultDispatcher.notifyError(exception);
        }

        /**
         * Posts MSG_LOCATION_CONTINUOUS after getInterval() ms; the handler then calls
         * startBatterySavingLocation with the same option, which sets status 1 again.
         */
        private void scheduleNextIfContinuous() {
            if (!clientOption.isOnceLocation()) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback is continuous location. The interval is "
                        + clientOption.getInterval());
                Message messageNext = Message.obtain(timerHandler, TimerHandler.MSG_LOCATION_CONTINUOUS,
                        clientOption);
                timerHandler.sendMessageDelayed(messageNext, clientOption.getInterval());
                Logger.i("performNextLocationIfNecessary interval:" + clientOption.getInterval());
            }
        }
    }

    /**
     * Handles one high-accuracy upload; startTimeMillis is taken at construction so onSuccess can
     * log how long the request took.
     */
    private class WifiCellLocationCallback implements LocationUploadCallback {
        private ByteLocationClientOption clientOption;

        private long startTimeMillis = 0;

        public WifiCellLocationCallback(ByteLocationClientOption clientOption) {
            this.clientOption = clientOption;
            startTimeMillis = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(LocationResp locInfoRsp, boolean isRecommendWifiResults) {
            // Reported as error 70 before the status check, so no next round is scheduled for a
            // null response.
            if (locInfoRsp == null) {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError");
                BDLocationException exception = new BDLocationException("analysis locInfoRsp error:resp is null",
                        getSourceName(), "70");
                resultDispatcher.notifyError(exception);
                return;
            }
            Logger.i("ByteLocationManagerImpl getLocation intervalTime:" + (System.currentTimeMillis() - startTimeMillis));
            int status = clientOption.getLocationStatus();
            Logger.i("ByteLocationManagerImpl WifiCellLocationCallback onSuccess:" + status);
            // Sets status 6 right after accepting, so a repeated success for the same round, or
            // one arriving after stopLocation2, falls into the else branch and is only logged.
            if (status == 3 || status == 1 || status == 2) {
                clientOption.setLocationStatus(6);
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onSuccess. "
                        + "The status is %s ", clientOption.getLocationStatusText());

                LocInfoRspData locInfoRspData = LocationUtil.parseLocInfoRsp(locInfoRsp);
                BDLocation geocodeLocation = null;
                if (locInfoRspData != null) {
                    // Unlike battery-saving mode, each conversion starts from a fresh
                    // network-provider BDLocation.
                    geocodeLocation = LocationUtil.locationResultToBDLocation(new BDLocation(LocationManager.NETWORK_PROVIDER, getSourceName()),
                            locInfoRspData.location);
                    if (geocodeLocation != null) {
                        geocodeLocation.setLocInfoRsp(locInfoRspData);
                        geocodeLocation.setRecommendWifiResults(isRecommendWifiResults);
                    }
                }
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onSuccess. The geocodeLocation is "
                        + (geocodeLocation == null ? "" : geocodeLocation.getAddress()));
                // A response that cannot be parsed or converted becomes error 70 carrying the
                // response text; in both cases the next round is scheduled after this.
                if (geocodeLocation != null) {
                    // 通知用户
                    resultDispatcher.notifyLocation(geocodeLocation);
                } else {
                    Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError:" + locInfoRsp.toString());
                    BDLocationException exception = new BDLocationException("analysis locInfoRsp error:" + locInfoRsp.toString(),
                            getSourceName(), "70");
                    resultDispatcher.notifyError(exception);
                }
                scheduleNextLocation(clientOption);
            } else {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onSuccess. "
                        + "The status is %s ", clientOption.getLocationStatusText());
            }
        }

        @Override
        public void onError(String errorMsg) {
            // Reports and reschedules only while the status is 1 or 3; status 2 and status 6, set
            // after a success or by stopLocation2, are only logged.
            int status = clientOption.getLocationStatus();
            Logger.i("ByteLocationManagerImpl WifiCellLocationCallback onError status:" + status + "--errorMsg:" + errorMsg);
            if (status == 3 || status == 1) {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError! The status is："
                        + clientOption.getLocationStatusText() + "--the message is：" + errorMsg);
                BDLocationException exception = new BDLocationException(errorMsg,
                        getSourceName(), "70");
                resultDispatcher.notifyError(exception);
                scheduleNextLocation(clientOption);
            } else {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError! The status is %s ",
                        clientOption.getLocationStatusText());
            }
        }
    }

    /**
     * Runs on the main looper and holds the manager through a WeakReference, so pending messages
     * do not keep it alive; once it has been collected, messages are dropped.
     */
    public static class TimerHandler extends Handler {
        // 循环请求数据MSG
        private static final int MSG_LOCATION_CONTINUOUS = 1;
        private static final int MSG_STOP_LOCATION_GPS = 3;
        /**
         * MSG_LOCATION_CONTINUOUS restarts battery-saving mode and MSG_LOCATION_CONTINUOUS2
         * restarts high-accuracy mode, each with the option carried in msg.obj.
         */
        private static final int MSG_LOCATION_CONTINUOUS2 = 2;


        private WeakReference<ByteLocationManagerImpl> locationRef;

        public TimerHandler(ByteLocationManagerImpl locationImpl) {
            super(Looper.getMainLooper());
            locationRef = new WeakReference<>(locationImpl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ByteLocationManagerImpl locationImpl = locationRef.get();
            if (locationImpl == null) {
                Logger.i("ByteLocationManagerImpl: ByteLocationManagerImpl reference is null.");
                return;
            }

            // Each case first removes other queued messages of its own kind, so no duplicate
            // restart of that kind stays pending once a round begins.
            switch (msg.what) {
                case MSG_LOCATION_CONTINUOUS: {
                    removeMessages(MSG_LOCATION_CONTINUOUS);
                    locationImpl.startBatterySavingLocation((ByteLocationClientOption) msg.obj);
                    break;
                }

                case MSG_LOCATION_CONTINUOUS2: {
                    removeMessages(MSG_LOCATION_CONTINUOUS2);
                    locationImpl.startHighAccuracyLocation((ByteLocationClientOption) msg.obj);
                    Logger.i("ByteLocationManagerImpl TimerHandler2");
                    break;
                }
                case MSG_STOP_LOCATION_GPS: {
                    removeMessages(MSG_STOP_LOCATION_GPS);
                    locationImpl.removeLocationUpdates();
                    break;
                }
            }
        }
    }

    /**
     * Used as the source name for every exception and for the BDLocation objects this class builds
     * itself.
     */
    public String getSourceName() {
        return "ByteLocation";
    }

    /**
     * Watches GNSS status on API 24 and later; for a single-shot request it starts a timeout when
     * the engine starts and reports an error with the last valid-satellite count unless a fix
     * cancels it first.
     */
    private class GnssStatusCallback extends GnssStatus.Callback {
        private CountDownTimer timeoutTimer;
        private boolean timeoutOnStart;
        private int validSatelliteCount;

        private int satelliteCount;

        public GnssStatusCallback(boolean timeoutOnStart) {
            super();
            this.timeoutOnStart = timeoutOnStart;
        }

        @Override
        public void onStarted() {
            if (timeoutOnStart) {
                startCountDownTimer2();
            }
        }


        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Counts satellites whose carrier-to-noise density exceeds 25 dB-Hz; e.g. 10
            // satellites with 4 above 25 give validSatelliteCount 4, a value used only in the
            // timeout message.
            satelliteCount = status.getSatelliteCount();
            int validCount = 0;
            for (int i = 0; i < satelliteCount; i++) {
                // If the SNR value is bigger than this threshold, then we think this satellite
                // is good to be used for location.
                float satelliteValidThreshold = 25;
                if (status.getCn0DbHz(i) > satelliteValidThreshold) {
                    validCount++;
                }

            }
            validSatelliteCount = validCount;
            Logger.i("ByteLocationManagerImpl: LocationGnssStatusCallback onSatelliteStatusChanged()" + validSatelliteCount);
        }

        /**
         * The duration comes from the outer class's current option, or 30000 ms when that is null;
         * the 1000 ms tick does nothing, so only onFinish matters.
         */
        private void startCountDownTimer2() {
            long countDownInMillis = 30000; // Default time-out is 30 seconds.
            if (clientOption != null) {
                countDownInMillis = clientOption.getLocationTimeout();
            }


            Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener startCountDownTimer() is executed.");
            timeoutTimer = new CountDownTimer(countDownInMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener countdown times finish.");
                    String msg = "locate timeout because of receive valid satellite count is " + validSatelliteCount;
                    notifyLocationFailed2(msg, "0");
                }
            };
            timeoutTimer.start();
        }

        private void stopCountDownTimer2() {
            if (timeoutTimer != null) {
                Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener stopCountDownTimer() is executed.");
                timeoutTimer.cancel();
            }
        }

        /**
         * Cancels the timer, reports the error, and for a single-shot request stops the whole run
         * through stopLocation2, which also unregisters this callback and the GPS listener.
         */
        private void notifyLocationFailed2(String errorMsg, String errorCode) {
            stopCountDownTimer2();
            Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener notifyLocationFailed() and the message is "
                    + errorMsg);
            BDLocationException exception = new BDLocationException(errorMsg,
                    getSourceName(), errorCode);
            resultDispatcher.notifyError(exception);
            if (timeoutOnStart) {
                stopLocation2();
            }
        }
    }


    /**
     * Counterpart of GnssStatusCallback for releases below API 24, driven by GpsStatus event codes
     * rather than separate callback methods.
     */
    private class GpsStatusListener implements GpsStatus.Listener {
        private CountDownTimer timeoutTimer;
        private boolean timeoutOnStart;
        private int validSatelliteCount;

        private int maxSatelliteCount;

        public GpsStatusListener(boolean timeoutOnStart) {
            super();
            this.timeoutOnStart = timeoutOnStart;
        }

        @Override
        public void onGpsStatusChanged(int event) {
            // Returns early when no LocationManager is held, since satellite data is read back
            // from it below.
            if (locationManager == null) {
                return;
            }

            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX: {
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_FIRST_FIX");
                    break;
                }
                // The timeout starts on GPS_EVENT_STARTED and only for single-shot requests.
                case GpsStatus.GPS_EVENT_STARTED: {
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_STARTED");
                    if (timeoutOnStart) {
                        startCountDownTimer3();
                    }
                    break;
                }
                case GpsStatus.GPS_EVENT_STOPPED: {

                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_STOPPED");
                    break;
                }
                // Reads at most getMaxSatellites() entries and counts those with SNR above 25;
                // maxSatelliteCount keeps the largest count seen, e.g. counts 8 then 6 leave it at
                // 8, while validSatelliteCount holds only the latest value.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: {

                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    int validCount = 0;
                    float satelliteValidSnrThreshold = 25;
                    while (iters.hasNext() && count < maxSatellites) {
                        count++;
                        GpsSatellite satellite = iters.next();
                        if (satellite.getSnr() > satelliteValidSnrThreshold) {
                            validCount++;
                        }
                    }

                    maxSatelliteCount = Math.max(count, maxSatelliteCount);
                    validSatelliteCount = validCount;

                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_SATELLITE_STATUS"
                            + ", satellite count:"+ count);
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Same timing rule as the GNSS timer: the current option's timeout, or 30000 ms when there
         * is no option.
         */
        private void startCountDownTimer3() {
            long countDownInMillis = 30000; // Default time-out is 30 seconds.
            if (clientOption != null) {
                countDownInMillis = clientOption.getLocationTimeout();
            }


            Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener startCountDownTimer() is executed.");
            timeoutTimer = new CountDownTimer(countDownInMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener countdown times finish.");
                    String msg = "locate timeout because of receive valid satellite count is " + validSatelliteCount;
                    notifyLocationFailed3(msg, "0");
                }
            };
            timeoutTimer.start();
        }

        private void stopCountDownTimer3() {
            if (timeoutTimer != null) {
                Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener stopCountDownTimer() is executed.");
                timeoutTimer.cancel();
            }
        }

        /**
         * Same as the GNSS path: cancel, report with the given code, then stop the run when the
         * request is single-shot.
         */
        private void notifyLocationFailed3(String errorMsg, String errorCode) {
            stopCountDownTimer3();
            Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener notifyLocationFailed() and the message is "
                    + errorMsg);
            BDLocationException exception = new BDLocationException(errorMsg,
                    getSourceName(), errorCode);
            resultDispatcher.notifyError(exception);
            if (timeoutOnStart) {
                stopLocation2();
            }
        }
    }

}
