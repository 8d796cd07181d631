/*
 * Applies a server upload response to global location settings. handleResponse runs its steps in a
 * fixed order: it updates the polling interval (only when the response is non-null), notifies
 * submit listeners, applies BLE settings and traces, and marks that the first request is done. An
 * exception in any step skips the remaining steps and returns false. applyGpsScanInterval is a
 * separate entry point for the GPS scan interval.
 */
package com.bytedance.bdlocation_impl.response;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.callback.LocationSubmitNotification;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.monitor.LocationExtraDataTraceLogger;
import com.bytedance.bdlocation.monitor.LocationMonitor;
import com.bytedance.bdlocation.network.response.LocInfoRspData;
import com.bytedance.bdlocation.service.BDLocationExtraDataServer;
import com.bytedance.bdlocation.settings.LocationSettingUtil;
import com.bytedance.bdlocation_impl.polling.LocationUploadManager;

public class ResponseExecutor {

  public static boolean handleResponse(LocInfoRspData locInfo,
      BDLocation bdLocation, LocationOption option) {
    // If an earlier step throws, markNotFirstRequest is skipped, so the first-request flag stays
    // true for the next request.
    try {
      if(locInfo != null){
        updateUploadInterval(locInfo);
      }

      notifySubmitListeners(locInfo, bdLocation);

      applyBleSettings(locInfo, option);

      markNotFirstRequest();

      return true;
    } catch (Exception e) {
      e.printStackTrace();
      Logger.e("The exception was occurred when the response data was convert to LocInfoRspData ");
    }
    return false;
  }

  /**
   * A null response restores the default interval. Otherwise the server value is used as is, with
   * no check on its range.
   */
  public static void applyGpsScanInterval(LocInfoRspData locInfo){

    if (locInfo == null) {
      BDLocationConfig.setGpsScanInterval(
          BDLocationConfig.getDefaultGpsScanInterval());
      return;
    }
    Logger.i("ResponseExecutor: setNextGpsScanInterval and interval:" + locInfo.nextGPSScanInterval);
    BDLocationConfig.setGpsScanInterval(locInfo.nextGPSScanInterval);
  }

  /**
   * The BLE interval takes the server value when it is positive, else the scanBleInterval from
   * LocationSettingUtil's config when present, else stays unchanged. For example, a server value
   * of 0 with a config value of 60000 gives 60000. A null response leaves all BLE config
   * untouched.
   */
  private static void applyBleSettings(LocInfoRspData locInfo, LocationOption option){

    long nextBleScanInterval = 0;
    if (locInfo != null) {
      nextBleScanInterval = locInfo.nextBleScanInterval;
      BDLocationConfig.setUploadBleImmediately(locInfo.submitBleNow);
      BDLocationConfig.setDisableUuidList(locInfo.disableUuidList);

      if(nextBleScanInterval>0){
        BDLocationConfig.setScanBleInterval(nextBleScanInterval);
      }else if(LocationSettingUtil.getLocationConfig()!=null){
        BDLocationConfig.setScanBleInterval(
            LocationSettingUtil.getLocationConfig().scanBleInterval);

      }
    }

    Logger.i("collectBleExtraData BLE_SCAN_INTERVAL："
        + BDLocationConfig.getScanBleInterval()
        + "SUBMIT_BLE_NOW:" + BDLocationConfig.isUploadBleImmediately());

    // Trace values are read back from BDLocationConfig, so with a null response they report the
    // values left from earlier responses. Bluetooth collection still starts whenever an extra-data
    // server is attached.
    if (option != null) {
      LocationExtraDataTraceLogger locationExtraDataTraceLogger = option.getLocationExtraDataTraceLogger();
      LocationMonitor.locationExtraDataTracePutCategoryData(
          locationExtraDataTraceLogger, "has_ble_scan_interval",
          BDLocationConfig.getScanBleInterval() > 0);
      LocationMonitor.locationExtraDataTracePutCategoryData(
          locationExtraDataTraceLogger, "ble_scan_interval",
          BDLocationConfig.getScanBleInterval());
      LocationMonitor.locationExtraDataTracePutCategoryData(
          locationExtraDataTraceLogger, "submit_ble_now",
          BDLocationConfig.isUploadBleImmediately());
      BDLocationExtraDataServer locationExtraDataServer = option.getLocationExtraDataServer();
      if (locationExtraDataServer != null) {
        locationExtraDataServer.startCollectBluetoothData(option);
      }
    }
  }

  /**
   * Notifies only when the response, a non-empty listener list and the location are all present.
   * Every listener gets the same copy carrying submitLogId, and null entries are skipped. An
   * exception from one listener ends the loop for the rest.
   */
  private static void notifySubmitListeners(LocInfoRspData locInfo,
      BDLocation bdLocation){

    if (locInfo == null) {
      return;
    }

    try {
      // 扩展功能，监听数据上报事件
      if (BDLocationConfig.getSubmitNotification() != null &&
          BDLocationConfig.getSubmitNotification().size() > 0
          && bdLocation != null) {
        BDLocation submitLocation = new BDLocation(bdLocation);
        submitLocation.setSubmitLogId(locInfo.submitLogId);
        for (LocationSubmitNotification listener : BDLocationConfig.getSubmitNotification()) {
          if (listener == null) {
            continue;
          }
          listener.onSubmitListener(submitLocation);
        }
      }
    } catch (Exception e) {
      Logger.i("submitCallback error:" + e.toString());
    }

  }

  /**
   * Records the submit time. The server interval, which the code multiplies by 1000, is used as
   * milliseconds, so 300 becomes 300000. A value of 0 falls back to the configured upload
   * interval.
   */
  private static void updateUploadInterval(LocInfoRspData locInfo){
    if(locInfo != null){
      LocationUploadManager.lastSubmitTime = System.currentTimeMillis();
      long uploadInterval = locInfo.nextPollingUploadInterval*1000L;
      if(uploadInterval == 0){
        uploadInterval = BDLocationConfig.getUploadInterval();
      }
      LocationUploadManager.getInstance().setUploadInterval(uploadInterval);
    }else{
      LocationUploadManager.getInstance().setUploadInterval(BDLocationConfig.getUploadInterval());
    }
  }

  /**
   * Cleared after each handled response. The cold-boot foreground handlers in ColdBootManager set
   * it back to true.
   */
  private static void markNotFirstRequest(){
    BDLocationConfig.setFirstRequestLocation(false);
  }
}
