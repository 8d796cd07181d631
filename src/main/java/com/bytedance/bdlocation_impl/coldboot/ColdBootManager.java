/*
 * Runs location housekeeping for app cold start and for each switch between foreground and
 * background. The constructor runs once through the lazily created singleton. It binds a Handler
 * to the scheduler worker looper, clears the location cache when permission is missing, schedules
 * request permission to be turned on, registers one of two background callbacks chosen by the
 * AB-test flag, and listens for location mode changes. Most work is posted to that handler so
 * broadcast and lifecycle callbacks return quickly. The first qualifying switch callback only
 * schedules the boot upload. Later switches turn location requests off in the background and on
 * again in the foreground.
 */
package com.bytedance.bdlocation_impl.coldboot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.network.response.LocInfoRspData;
import com.bytedance.bdlocation.permission.PermissionManager;
import com.bytedance.bdlocation.scan.networklistener.NetworkManager;
import com.bytedance.bdlocation.sensor.SensorInfoManager;
import com.bytedance.bdlocation.service.BDLocationExtrasService;
import com.bytedance.bdlocation.store.LocationCache;
import com.bytedance.bdlocation.thread.ThreadLooperManager;
import com.bytedance.bdlocation.trace.StackTraceRecorder;
import com.bytedance.bdlocation.utils.background.ActivityLifecycleUtil;
import com.bytedance.bdlocation.utils.background.BackgroundProvider;
import com.bytedance.bdlocation.utils.background.DefaultBackgroundProvider;
import com.bytedance.bdlocation_impl.polling.LocationUploadManager;
import com.bytedance.bdlocation_impl.upload.LocationUploader;
import com.bytedance.frameworks.baselib.network.http.util.h;
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public class ColdBootManager {
    private static ColdBootManager instance;
    /**
     * Kept in a field so the same object can be unregistered and registered again as the app moves
     * between background and foreground.
     */
    private BroadcastReceiver locationServiceReceiver;
    /**
     * Bound to the scheduler worker looper, so every posted task runs one after another on that
     * single thread.
     */
    private Handler handler;
    private Looper schedulerLooper;
    private Context context;
    /**
     * Last observed state of location services, compared on each mode-change broadcast to detect a
     * real change.
     */
    private boolean locationEnabled;
    private final String backgroundSwitchAction = "bdlocation_background_switch";
    private final String providerStatusAction = "bdlocation_provider_status_change";
    /**
     * Guards against registering the receiver twice and against unregistering one that is not
     * registered, which Android rejects with an exception.
     */
    private boolean receiverRegistered = false;
    /**
     * The first broadcast always uploads status, because locationEnabled holds no observed value
     * before it.
     */
    private boolean firstProviderCheck = true;
    /**
     * Stays true until the first qualifying switch callback, which schedules the boot upload
     * instead of the normal switch handling.
     */
    private boolean coldBootBackground = true;

    public static ColdBootManager getInstance() {
        if (instance == null) {
            synchronized (ColdBootManager.class) {
                if (instance == null) {
                    instance = new ColdBootManager();
                }
            }
        }
        return instance;
    }

    public ColdBootManager(){
        // onReceive is delivered on the main thread, so the check is posted to the worker. handler
        // is assigned before the receiver is registered, so it is set by the time a broadcast can
        // arrive.
        locationServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // 切线程防止阻塞
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Example: the first broadcast reports enabled, so status is uploaded and
                        // the flag is cleared. A second broadcast that still reports enabled
                        // uploads nothing. A later one that reports disabled uploads again.
                        boolean isEnabled = LocationUtil.isLocationEnabled();
                        Logger.i("LocationServiceObserver");
                        if (firstProviderCheck) {
                            LocationUtil.uploadDeviceStatus(providerStatusAction, 0);
                            firstProviderCheck = false;
                        } else if (isEnabled != locationEnabled){
                            LocationUtil.uploadDeviceStatus(providerStatusAction, 0);
                        }

                        locationEnabled = isEnabled;
                    }
                });
            }
        };

        // The handler must exist before the calls below, because the cache clear, the delayed
        // enable and the receiver all post to it.
        schedulerLooper = ThreadLooperManager.getSchedulerWorker();
        handler = new Handler(schedulerLooper);
        context = BDLocationConfig.getContext();

        // With no context, the stack of this construction is recorded. The cache clear, the
        // receiver registration and the boot upload all return early on a null context.
        if(context == null){
            StackTraceRecorder.setColdBootStackTrace(LocationUtil.getStackTrace());
        }

        clearCacheIfNoPermission();

        // 冷启动场合，延迟BootLegitimateTime后将RequestLocation置为true
        scheduleLegitimate();

        // 冷启动场合，监听app前后台状态
        if (BDLocationConfig.isColdBootABTest()) {
            registerBackgroundCallbackAbTest();
        } else {
            registerBackgroundCallback();
        }

        // 监听定位服务状态
        registerLocationServiceObserver();

        Logger.d("ColdBootManagerinit`");

    }

    /**
     * Only turns requesting on after getBootLegitimateTime milliseconds. It does not turn it off
     * first.
     */
    private void scheduleLegitimate() {
        Logger.d("ColdBootManagersetLegitimate");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BDLocationConfig.setRequestLocation(true);
            }
        }, BDLocationConfig.getBootLegitimateTime());
    }

    /**
     * Reuses the configured provider, or installs a default one. Only startDimLocation is posted
     * to the worker. onEnterForeground and onEnterBackground run on whatever thread the provider
     * calls back on.
     */
    private void registerBackgroundCallback() {
        Logger.d("ColdBootManagerregisterBackgroundCallback");

        BackgroundProvider provider = BDLocationConfig.getAppBackgroundProvider();
        if (provider == null) {
            provider = createDefaultBackgroundProvider();
        }

        provider.addCallback(new BackgroundProvider.Callback() {
            @Override
            public void onAppBackgroundSwitch(boolean isEnterBackground) {
                Logger.i("onAppBackgroundSwitch isEnterBackground:"+isEnterBackground+"--coldBootBackground："+coldBootBackground);
                // The first callback, whether it reports entering the background or the
                // foreground, only schedules the boot upload and skips the normal handling.
                if(coldBootBackground){
                    coldBootBackground = false;
                    uploadAtStart(context);

                } else if(isEnterBackground){
                    onEnterBackground();
                }else{
                    // 线程切换到子线程
                    handler.post(() -> startDimLocation());

                    onEnterForeground();
                }
            }

            private void startDimLocation() {
                LocationUtil.startGetDimLocation(context);
            }
        });
    }

    /**
     * Does nothing when context is null or permission is granted. On the main thread the clear is
     * posted to the worker. On any other thread it runs synchronously.
     */
    public void clearCacheIfNoPermission(){

        if (context != null && !PermissionManager.hasLocationPermissions(context)) {

            if (LocationUtil.isMainThread()) {
                // 切线程防止阻塞
                handler.post(() -> clearLocationCache());
            } else {
                // 如果在子线程直接同步clear
                LocationCache.getInstance().clearLocalLocationCache();
            }
        }
    }

    private static void clearLocationCache() {
        LocationCache.getInstance().clearLocalLocationCache();
    }

    /**
     * Stores the new provider in BDLocationConfig so later lookups, including the other
     * registration path, reuse it instead of creating another.
     */
    private BackgroundProvider createDefaultBackgroundProvider() {
        BackgroundProvider provider;
        DefaultBackgroundProvider defaultBackgroundProvider = new DefaultBackgroundProvider();
        ActivityLifecycleUtil.register(defaultBackgroundProvider);
        ActivityLifecycleUtil.init();
        Logger.i("set default AppBackgroundProvider");
        BDLocationConfig.setAppBackgroundProvider(defaultBackgroundProvider);
        provider = defaultBackgroundProvider;
        return provider;
    }

    /**
     * Turns requests off and schedules them back on, so each return to the foreground opens a new
     * wait. For example, with a boot legitimate time of 5000, requests stay blocked for 5 s.
     * Registering the observer again does nothing if it is still registered.
     */
    private void onEnterForeground() {
        // 重置首次定位标记
        Logger.i("enter foreground");

        BDLocationConfig.setFirstRequestLocation(true);

        BDLocationConfig.setRequestLocation(false);
        handler.postDelayed(() -> enableRequestLocation(), BDLocationConfig.getBootLegitimateTime());

        registerLocationServiceObserver();

        handler.post(() -> this.refreshAndUploadStatus());
    }

    private static void enableRequestLocation() {
        BDLocationConfig.setRequestLocation(true);
    }

    private void refreshAndUploadStatus() {
        clearCacheIfNoPermission();
        Logger.i("outerBackgroundTask upload info");
        LocationUtil.uploadDeviceStatus(backgroundSwitchAction, 0);
    }

    /**
     * Requests are turned off immediately. Observers, polling upload, locating and the sensor
     * listener are torn down only when background location is disabled, and the observer is
     * registered again on the next foreground switch.
     */
    private void onEnterBackground() {
        Logger.i("enter background");

        BDLocationConfig.setRequestLocation(false);
        // 禁止后台收集时停止相关任务
        if (!BDLocationConfig.enableBackgroundLocation()) {
            stopLocationUpload();
            unregisterLocationServiceObserver();
            unregisterNetworkObserver();
            LocationController.getInstance().stopLocate();
            LocationController.getInstance().release();
            SensorInfoManager.getInstance().unregisterListener(5);
        }
    }

    /**
     * AB-test variant: when the provider calls back on the main thread, handling moves to the
     * worker. Otherwise it runs inline on the calling thread.
     */
    private void registerBackgroundCallbackAbTest() {
        Logger.d("ColdBootManagerregisterBackgroundCallbackABTest");

        BackgroundProvider provider = BDLocationConfig.getAppBackgroundProvider();
        if (provider == null) {
            provider = createDefaultBackgroundProvider();
        }

        provider.addCallback(new BackgroundProvider.Callback() {
            @Override
            public void onAppBackgroundSwitch(boolean isEnterBackground) {
                Logger.i("onAppBackgroundSwitchTest isEnterBackground:"+isEnterBackground);
                if (LocationUtil.isMainThread()) {
                    // 切线程防止阻塞
                    handler.post(() -> switchOnWorker(isEnterBackground));
                } else {
                    dispatchBackgroundSwitch(isEnterBackground);
                }
            }

            private void switchOnWorker(boolean isEnterBackground) {
                dispatchBackgroundSwitch(isEnterBackground);
            }
        });

    }

    /**
     * 根据前后台状态分发相应处理方法
     * @param isEnterBackground true表示进入后台，false表示进入前台
     */
    private void dispatchBackgroundSwitch(boolean isEnterBackground) {
        if(isEnterBackground){
            onBackgroundTest();
        }else{
            onForegroundTest();
        }
    }

    /**
     * The first foreground switch only consumes coldBootBackground and schedules the boot upload.
     * Background switches before it do not consume it. Later calls, unlike onEnterForeground, do
     * not turn requests off before scheduling them on. They also clear the cache and upload status
     * on the current thread.
     */
    private void onForegroundTest() {

        Logger.i("outerBackgroundTaskTest enter foreground");
        if(coldBootBackground){
            coldBootBackground = false;
            Logger.i("cold boot upload info");
            uploadAtStart(context);
            return;
        }
        // 重置首次定位标记
        BDLocationConfig.setFirstRequestLocation(true);
        clearCacheIfNoPermission();

        handler.postDelayed(() -> enableRequestLocationTest(), BDLocationConfig.getBootLegitimateTime());

        registerLocationServiceObserver();
        Logger.i("outerBackgroundTaskTest upload info");
        LocationUtil.uploadDeviceStatus(backgroundSwitchAction, 0);
    }

    private static void enableRequestLocationTest() {
        BDLocationConfig.setRequestLocation(true);
    }

    /**
     * Same teardown as onEnterBackground, reached through dispatchBackgroundSwitch.
     */
    private void onBackgroundTest() {

        Logger.i("outerBackgroundTaskTest enter background");
        BDLocationConfig.setRequestLocation(false);
        // 禁止后台收集时停止相关任务
        if (!BDLocationConfig.enableBackgroundLocation()) {
            stopLocationUpload();
            unregisterLocationServiceObserver();
            unregisterNetworkObserver();
            LocationController.getInstance().stopLocate();
            LocationController.getInstance().release();
            SensorInfoManager.getInstance().unregisterListener(5);
        }
    }

    private void stopLocationUpload() {
        LocationUploadManager.getInstance().stopUpload();
    }

    private void unregisterNetworkObserver() {
        NetworkManager.getInstance().unRegisterObserver(context);
    }


    /**
     * synchronized together with unregisterLocationServiceObserver on this instance, so checking
     * and setting receiverRegistered happen as one step across threads. On failure the flag stays
     * false, so a later call tries again.
     */
    private synchronized void registerLocationServiceObserver() {
        Logger.d("ColdBootManagerregisterLocationServiceObserver");

        try {
            if (context == null || locationServiceReceiver == null || receiverRegistered) {
                return;
            }
            IntentFilter filter = new IntentFilter("android.location.MODE_CHANGED");
            registerReceiverSafely(context, locationServiceReceiver, filter);
            receiverRegistered = true;
        } catch (Throwable e) {
            Logger.i("registerLocationServiceObserver error"+e.toString());
        }
    }

    /**
     * The flag is reset even when context or receiver is null. If unregisterReceiver throws, the
     * flag stays true.
     */
    private synchronized void unregisterLocationServiceObserver() {
        Logger.d("ColdBootManagerunRegisterLocationServiceObserver");
        try {
            if (receiverRegistered) {
                if (context != null && locationServiceReceiver != null) {
                    context.unregisterReceiver(locationServiceReceiver);
                }
                receiverRegistered = false;
            }
        } catch (Throwable e) {
            Logger.i("unRegisterLocationServiceObserver error"+e.toString());
        }
    }

    /**
     * The upload is scheduled on the worker 3000 ms later, but only when h.c(context) and
     * isReportAtStart are both true. Otherwise no boot upload happens, because coldBootBackground
     * has already been cleared.
     */
    private void uploadAtStart(Context context) {
        if (context == null) {
            return;
        }

        Logger.d("ColdBootManagerstartUploadTask");
        // 冷启动后进行状态补报
        if (h.c(context) && BDLocationConfig.isReportAtStart()) {
            handler.postDelayed(() -> performBootUpload(context), 3000);
        }
    }

    /**
     * Runs on the worker. Device status is uploaded first. The response's isLocate then decides
     * whether a location is fetched and uploaded. Traceroute setup runs on every path.
     */
    private void performBootUpload(Context context) {

        LocationUtil.startGetDimLocation(context);
        Logger.d("boot upload Location:"+BDLocationConfig.isReportLocationAtStart());
        if ("1".equals(LocationUtil.allowUseLocation(true))) {
            // 先补报状态，响应要求定位时再补报位置
            LocInfoRspData rspData = LocationUtil.uploadDeviceStatus("bdlocation_boot_upload_device_info", 0);
            if (rspData != null && rspData.isLocate) {
                LocationOption locationOption = new LocationOption();
                locationOption.setUploadSource("bdlocation_boot_upload_location_info");
                locationOption.setMaxCacheTime(BDLocationConfig.getUploadInterval());
                locationOption.setTriggerType(0);
                locationOption.setUpload(true);
                locationOption.setLocationTimeOutMs(30000);
                locationOption.setLocateType(BDLocationConfig.getLocateType());
                locationOption.setBpeaCert(BDLocationConfig.getBpeaCert("coldstart_cert"));
                locationOption.setBpeaAction("getLocation");
                locationOption.setMode(BDLocationConfig.getLocationMode());
                // The location is fetched with a 30000 ms timeout. If LocationController reports
                // the upload failed, LocationUploader is called with a null second argument as a
                // fallback.
                BDLocation bdLocation = LocationController.getInstance().getLocation(locationOption);
                boolean uploaded = LocationController.getInstance().uploadLocation(bdLocation, locationOption);
                if (!uploaded) {
                    LocationUploader.uploadLocation(locationOption, null);
                }
            }

        } else {
            // 不允许使用定位时，只上报状态信息
            LocationUtil.uploadDeviceStatus("bdlocation_boot_upload_device_info", 0);
        }

        initTraceRoute();
    }


    /**
     * Initialises traceroute only when it is enabled and restricted mode is off.
     */
    private void initTraceRoute(){

        Logger.i("init extra service enable traceroute:"+BDLocationConfig.enableTraceroute());
        if(BDLocationConfig.enableTraceroute() && !BDLocationConfig.isRestrictedModeOn()){
            BDLocationExtrasService.getTraceRouteManager().init();
        }
    }

    /**
     * 注册广播，注册异常时按配置兜底注册
     * @param context 上下文
     * @param receiver 广播接收者
     * @param filter 广播过滤器
     * @return 注册结果
     */
    public static Intent registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Returns whatever registerReceiver returns. On an exception it falls back to
        // ReceiverRegisterCrashOptimizer when fixedOpen is true, and otherwise rethrows.
        // registerLocationServiceObserver catches and logs the rethrown error.
        try {
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(
                        receiver, filter);
            }
            throw e;
        }
    }

}
