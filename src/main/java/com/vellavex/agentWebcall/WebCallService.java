/*
 * Runs a call as a floating overlay service. A React Native root view and a transparent touch view
 * are added as system overlay windows, and the touch view turns taps into full-screen toggles and
 * drags into window moves. A start goes through onStartCommand, handleStartCommand and startCall,
 * which runs the single-instance and permission checks, then setupCall, which builds the views,
 * attaches them and starts network monitoring. Methods such as joinRoom, setMuted, setAudioRoute,
 * setFullScreen, requestToken and leaveCall drive RtcEngineManager, the overlay and the host
 * Application, which must implement WebCallHost. RTC, network and token callbacks become named
 * JavaScript events through sendEvent, and window changes are posted to the main looper; the
 * static runningService lets getInstance reach the live call until onDestroy clears it.
 */
package com.vellavex.agentWebcall;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;
import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.soloader.SoLoader;
import com.ss.bytertc.engine.data.AudioRoute;
import com.ss.bytertc.engine.data.LocalAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;
import com.ss.bytertc.engine.type.AudioDeviceType;
import com.ss.bytertc.engine.type.NetworkQualityStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class WebCallService extends Service {
  /**
   * Collapsed overlay size in pixels, used for both the React view and the touch view when the
   * overlay is not full screen.
   */
  private final int collapsedWidth = 250;
  private final int collapsedHeight = 400;
  /**
   * Overlay toast views currently on screen, in the order they were added; relayoutToasts stacks
   * them in this order.
   */
  private ArrayList<View> toastViews = new ArrayList<>();
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Collapses bursts of toast adds and removals into one relayout 200 ms after the last one; run
   * posts again onto mainHandler before calling relayoutToasts.
   */
  private Debouncer toastDebouncer = new Debouncer(200, new Runnable() {
    @Override public void run() { WebCallService.this.mainHandler.post(()-> this.relayout()); }
    private void relayout() {WebCallService.this.relayoutToasts();};
  });
  /**
   * Y offset for the next toast below the current stack; relayoutToasts recomputes it starting
   * from 100.
   */
  private int nextToastY = 100;

  /**
   * The first start intent; once it is set, later starts on this instance are ignored by
   * startCall.
   */
  private Intent startIntent = null;
  private ReactRootView reactRootView = null;
  /**
   * Starts true, so the overlay opens full screen; applyFullScreen keeps it in step with the
   * window sizes and the isFullScreen app property.
   */
  private Boolean fullScreen = true;

  private WindowManager windowManager;
  /**
   * A single params object shared by the React view and the touch view; width and height are
   * rewritten before each update for whichever view comes next.
   */
  private WindowManager.LayoutParams layoutParams;

  /**
   * Transparent view over the React view that catches taps and drags; it is sized 0x0 in full
   * screen and to the collapsed size otherwise.
   */
  private View touchView;
  private ReactInstanceManager reactInstanceManager;

  private final LocalBinder binder = new LocalBinder();

  /**
   * Created by joinRoom and null until then; setMuted, setAudioRoute and isCallActive treat null
   * as no call.
   */
  private RtcEngineManager rtcManager = null;

  private ConnectivityManager.NetworkCallback networkCallback = null;
  private ConnectivityManager connectivityManager  = null;
  /**
   * Gets one entry per onAvailable and loses one per onLost; the offline event fires only when the
   * list becomes empty.
   */
  private ArrayList<Integer> activeNetworks = new ArrayList<>();



  /**
   * Forwards room state, user leave and local network quality from the RTC room to JavaScript as
   * events.
   */
  private final RoomEventHandler roomEventHandler = new RoomEventHandler() {
    @Override
    public void onRoomStateChanged(String roomId, String uid, int state, String extraInfo){
      super.onRoomStateChanged(roomId, uid, state, extraInfo);
      Log.d("IRTCRoomEventHandler", "onRoomStateChanged: " + uid + "state:" + state + "extraInfo:" + extraInfo);
      final WritableMap payload = Arguments.createMap();
      payload.putString("roomId", roomId);
      payload.putString("uid", uid);
      payload.putInt("state", state);
      payload.putString("extraInfo", extraInfo);
      sendEvent("onRoomStateChanged", payload);
    }
    @Override
    public void onUserLeave(String uid, int reason){
      super.onUserLeave(uid, reason);
      Log.d("IRTCRoomEventHandler", "onUserLeave: " + uid);
      final WritableMap payload = Arguments.createMap();
      payload.putString("uid", uid);
      payload.putInt("reason", reason);
      sendEvent("onUserLeave", payload);
    }

    @Override
    public void onNetworkQuality(NetworkQualityStats local, NetworkQualityStats[] remoteQualities) {
      // Only the local stats are sent; the remote qualities go to the superclass and are not
      // forwarded.
      super.onNetworkQuality(local, remoteQualities);
      final WritableMap payload = Arguments.createMap();
      payload.putInt("totalBandwidth", local.totalBandwidth);
      payload.putInt("rtt", local.rtt);
      payload.putDouble("fractionLost", local.fractionLost);
      payload.putInt("txQuality", local.txQuality);
      payload.putInt("rxQuality", local.rxQuality);
      sendEvent("onLocalQualityChange", payload);
    }
  };

  /**
   * Drops the event if prepareView has not built the root view yet; otherwise posts it, so the
   * event is emitted on the main looper whatever thread the caller is on.
   */
  private void sendEvent(String eventName, WritableMap payload) {
    if(this.reactRootView != null) {
      mainHandler.post(()->this.emitToJs(eventName, payload));
    }
  };

  private void emitToJs(String eventName, WritableMap payload) {
    // If the React context has not been created yet, the event is discarded rather than queued.
    ReactContext reactContext = this.reactInstanceManager.getCurrentReactContext();
    if(reactContext != null) {
      reactContext
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit(eventName, payload);
    }
  }

  /**
   * Shows a short toast when microphone permission is missing; startCall stops the service when
   * this returns false.
   */
  private boolean checkRecordAudioPermission() {
    boolean ok = hasPermission(Manifest.permission.RECORD_AUDIO);
    if (!ok) { // 权限未通过
      Toast.makeText(
              this,
              "请先通过麦克风权限",
              Toast.LENGTH_SHORT
      ).show();
    }
    return ok;

  }

  public boolean hasPermission(String permission) {
    return ContextCompat.checkSelfPermission(getApplicationContext(), permission)
            == android.content.pm.PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Clears the guard that leaveCall uses to run its teardown only once per service instance.
    this.stopping = false;
  }

  /**
   * Handles engine-level RTC callbacks: warnings, errors and the first decoded frame are only
   * logged, while audio device, route and volume reports become JavaScript events.
   */
  private final IRTCVideoEventHandler videoEventHandler = new IRTCVideoEventHandler() {

    @Override
    public void onFirstRemoteVideoFrameDecoded(RemoteStreamKey remoteStreamKey, VideoFrameInfo info) {
      super.onFirstRemoteVideoFrameDecoded(remoteStreamKey, info);
      Log.d("IRTCVideoEventHandler", "onFirstRemoteVideoFrame: " + remoteStreamKey.toString());

    }
    @Override
    public void onWarning(int warn) {
      super.onWarning(warn);
      Log.w("IRTCVideoEventHandler", "onWarning: " + warn);
    }

    @Override
    public void onError(int err) {
      super.onError(err);
      Log.e("IRTCVideoEventHandler", "onError: " + err);
    }

    @Override
    public void onAudioDeviceStateChanged(String deviceID, AudioDeviceType deviceType, int deviceState, int deviceError) {
      // deviceError is left out of the event; only the id, the numeric device type and the state
      // reach JavaScript.
      Log.d("audioDeviceStateChanged", deviceID+" "+deviceType);
      WritableMap params = Arguments.createMap();
      params.putString("deviceId", deviceID);
      params.putInt("type", deviceType.value());
      params.putInt("state", deviceState);
      sendEvent("onAudioDeviceStateChanged", params);
    }

    @Override
    public void onAudioRouteChanged(AudioRoute route) {
      WritableMap params = Arguments.createMap();
      params.putInt("route", route.value());
      sendEvent("onAudioRouteChanged", params);
    }
    /** 本地用户说话的音量 */
    @Override
    public void onLocalAudioPropertiesReport(LocalAudioPropertiesInfo[] localAudioPropertiesInfos) {
      super.onLocalAudioPropertiesReport(localAudioPropertiesInfos);
      // Only the first entry is read, and an empty array sends nothing; a null audioPropertiesInfo
      // throws from requireNonNull. Local and remote reports share the onAudioPropertiesReport
      // event and are told apart by eventName.
      if(localAudioPropertiesInfos.length > 0) {
        int value =Objects.requireNonNull(localAudioPropertiesInfos[0].audioPropertiesInfo).linearVolume;
        WritableMap params = Arguments.createMap();
        params.putInt("value", value);
        // 自己说话
        params.putString("eventName", "outboundVolume");
        sendEvent("onAudioPropertiesReport", params);
      }
    }
    @Override
    public void onRemoteAudioPropertiesReport(RemoteAudioPropertiesInfo[] remoteAudioPropertiesInfos,
                                              int totalRemoteVolume) {
      super.onRemoteAudioPropertiesReport(remoteAudioPropertiesInfos, totalRemoteVolume);
      // As with local reports, only the first remote entry's linear volume is sent, tagged
      // inboundVolume; totalRemoteVolume is not forwarded.
      if(remoteAudioPropertiesInfos.length > 0) {
        WritableMap params = Arguments.createMap();
        params.putInt("value", Objects.requireNonNull(remoteAudioPropertiesInfos[0].audioPropertiesInfo).linearVolume);
        params.putString("eventName", "inboundVolume");
        sendEvent("onAudioPropertiesReport", params);
      }
    }

  };


  /**
   * Returns the instance that passed startCall's single-call check, or null when none is running
   * or after onDestroy.
   */
  public static WebCallService getInstance() {
    return runningService;
  }
  /**
   * Builds the React Native instance and root view from the start intent, then the touch view and
   * its gesture handling; nothing is attached to a window here.
   */
  private void prepareView(Intent intent) {
    Log.d("WebCallService", "prepareView");

    // Native libraries are loaded before the React instance manager is built below.
    SoLoader.init( this,false);
    reactRootView = new ReactRootView(this);
    // Autolinked packages from the application, plus this module's WebCallPackage.
    List<ReactPackage> packages = new PackageList(this.getApplication()).getPackages();
    packages.add(new WebCallPackage());


    String env= intent.getStringExtra("env");
    String region = intent.getStringExtra("region");

    // env and region from the intent select the RuntimeConfig, and its bundle path decides which
    // JS bundle loads.
    RuntimeConfig ocicConfig = RuntimeConfig.getInstance(this, env, region);
    String bundleSourceUrl = ocicConfig.getBundlePath();
    String sdkVersion = RuntimeConfig.SDK_VERSION;
    ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
            .setApplication(getApplication())
            .setCurrentActivity(null)
            .addPackages(packages)
            .setUseDeveloperSupport(false)
            .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);

    // With no bundle path, the packaged asset bundle loads and sdkVersion stays
    // RuntimeConfig.SDK_VERSION. With a path, that file loads and sdkVersion becomes the config's
    // bundle version, which JS receives as the sdkVersion prop.
    if(bundleSourceUrl == null) {
      reactInstanceManager = builder.setBundleAssetName("index.android.bundle") // don't need assets/ just here for searching file
              .setJSMainModulePath("index").build();
    } else {
      reactInstanceManager =builder
              .setJSBundleFile(bundleSourceUrl)
              .setJSMainModulePath("index").build();
      sdkVersion = ocicConfig.getBundleVersion();
    }
    Bundle initialProps = new Bundle();



    // Extras are copied unchanged into the initial props, and a missing string extra is put as
    // null; hiddenImg defaults to false.
    String businessLineId = intent.getStringExtra("businessLineId");
    String employeeId = intent.getStringExtra("employeeId");
    String tel = intent.getStringExtra("tel");
    String appId = intent.getStringExtra("appId");
    String uid = intent.getStringExtra("uid");
    String userName = intent.getStringExtra("userName");
    String avatar = intent.getStringExtra("avatar");
    String extId = intent.getStringExtra("extId");
    String lang = intent.getStringExtra("lang");
    String countryCode = intent.getStringExtra("countryCode");
    String tipInfo = intent.getStringExtra("tipInfo");
    String tipInfoStyle = intent.getStringExtra("tipInfoStyle");
    Boolean hiddenImg = intent.getBooleanExtra("hiddenImg", false);
    String commonParams = intent.getStringExtra("commonParams");
    // Stores the call identity in the shared config before the JS app starts.
    ocicConfig.setCallInfo(businessLineId, employeeId, env, region);
    // 传递给TS初始化
    initialProps.putBoolean("isFullScreen", fullScreen);
    initialProps.putString("businessLineId", businessLineId);
    initialProps.putString("employeeId", employeeId);
    initialProps.putString("tel", tel);
    initialProps.putString("appId", appId);
    initialProps.putString("uid", uid);
    initialProps.putString("userName", userName);
    initialProps.putString("avatar", avatar);
    initialProps.putString("env", env);
    initialProps.putString("extId", extId);
    initialProps.putString("region", region);
    initialProps.putString("lang", lang);
    initialProps.putString("countryCode", countryCode);
    initialProps.putString("tipInfo", tipInfo);
    initialProps.putString("tipInfoStyle", tipInfoStyle);
    initialProps.putString("sdkVersion", sdkVersion);
    initialProps.putString("commonParams", commonParams);

    if(hiddenImg!=null){
      initialProps.putBoolean("hiddenImg", hiddenImg);
    }


    // Starts the JS component registered as app with these props; isFullScreen later changes
    // through setAppProperties.
    reactRootView.startReactApplication(reactInstanceManager, "app", initialProps);

    // The touch view only forwards events to the gesture detector: taps toggle full screen and
    // drags move both overlay windows.
    this.touchView = new View(this);
    GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
      // Last raw pointer position in the current drag; 0 means not set, so the first scroll
      // measures from the down event.
      private int lastRawX;
      private int lastRawY;
      private float slop =10;
      // Each new drag starts from its own down position.
      @Override
      public boolean onDown(MotionEvent e) {
        lastRawX = 0;
        lastRawY = 0;
        return super.onDown(e);
      }
      @Override
      public boolean onSingleTapUp(MotionEvent e) {

        // A tap toggles the overlay size, then moves to the front the first app task whose base
        // component belongs to this package.
        WebCallService.this.postToggleFullScreen();
        // 通知后台activity切出来。
        Context context = WebCallService.this.getApplicationContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
          if (task.getTaskInfo().baseIntent.getComponent().getPackageName().equals(packageName)) {
            task.moveToFront();
            break;
          }
        }
        return true;
      }
      @Override
      public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Moves the window by the raw pointer change since the last event, not by distanceX or
        // distanceY. Example: down at (300,500), then moves to (310,505) and (318,512), shift the
        // window by (10,5) and then by (8,7).
        int currentX = Math.round(moveEvent.getRawX());
        int currentY = Math.round(moveEvent.getRawY());
        lastRawX = lastRawX == 0 ? Math.round(downEvent.getRawX()) : lastRawX;
        lastRawY = lastRawY == 0 ? Math.round(downEvent.getRawY()) : lastRawY;
        // 计算位置偏移量
        int dx = currentX - lastRawX;
        int dy = currentY - lastRawY;

        // The shared layoutParams still holds the size last written for the touch view; in
        // collapsed mode that equals the React view's size, so both windows stay aligned.
        layoutParams.x += dx;
        layoutParams.y += dy;
        Log.d("Move","x: "+distanceX+" y:"+distanceY+"/x: "+distanceX+" y:"+distanceY);
        // 更新窗口大小和位置
        if (touchView.isAttachedToWindow()) {
          windowManager.updateViewLayout(touchView, layoutParams);
        }
        if (reactRootView.isAttachedToWindow()) {
          windowManager.updateViewLayout(reactRootView, layoutParams);
        }
        lastRawX = currentX;
        lastRawY = currentY;
        return true;
      }
    });
    touchView.setOnTouchListener((v, event) -> handleTouch(gestureDetector, v, event));
  }
  /**
   * Returns whether the detector consumed the event.
   */
  private static boolean handleTouch(GestureDetector gestureDetector, View v, MotionEvent event) {
    boolean consumed = gestureDetector.onTouchEvent(event);
    return consumed;
  }

  /**
   * Bound clients get the service through LocalBinder.getService, which is package-private.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return this.binder;
  }

  // 开始一场通话
  public int startCall(Intent intent, int flags, int startId) {
    // Checks run in order: a null intent, a second intent for this instance, another running
    // instance (toast, then stop), microphone permission (stop), overlay permission (return
    // without setup). Every path returns START_NOT_STICKY, so the system does not recreate the
    // service after killing it.
    if(intent == null) {
      return START_NOT_STICKY; // START_NOT_STICKY: 不尝试重新创建了
    }
    if(this.startIntent != null) {
      return START_NOT_STICKY; // 不对第二个intent有响应
    }
    if(getInstance() != null) {
      showToast("已经在通话中");
      stopSelf();
      return START_NOT_STICKY;
    }
    // Registered as the running call before the permission checks, so a start on any other
    // instance hits the check above.
    runningService = this;
    super.onStartCommand(intent, flags, startId);
    this.startIntent = intent;
    // 检查  android.permission.RECORD_AUDIO
    if (!this.checkRecordAudioPermission()) {
      stopSelf();
      return START_NOT_STICKY;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Settings.canDrawOverlays(this)) {
        Toast.makeText(this, "需要开启悬浮窗权限才能正常使用",Toast.LENGTH_SHORT).show();
      return START_NOT_STICKY;
    }
    // 有权限，进行下一步
    this.setupCall();
    return START_NOT_STICKY;
  }

  /**
   * Order matters: prepareView creates reactRootView and touchView, addOverlayViews then attaches
   * them, and network monitoring starts last.
   */
  private void setupCall() {
    this.prepareView(startIntent);
    this.addOverlayViews();
    this.registerNetworkListener();
  }

  /**
   * May be called from any thread; the change is applied on the main looper.
   */
  public void setFullScreen(boolean fullScreen) {
    mainHandler.post(()->this.applyFullScreen(fullScreen));
  }

  private void applyFullScreen(boolean fullScreen) {
    // Does nothing when the mode is unchanged or the React view has no window token, as before
    // addOverlayViews or after removal.
    if(this.fullScreen == fullScreen || this.reactRootView.getWindowToken() == null) {
      return;
    }
      this.fullScreen = fullScreen;
      // React view: MATCH_PARENT in full screen, 250x400 when collapsed.
      layoutParams.width = fullScreen ? MATCH_PARENT : collapsedWidth;
      layoutParams.height = fullScreen ? MATCH_PARENT : collapsedHeight;
      Log.d("FloatWindow", "fullScreen: "+ fullScreen + layoutParams.width);
      windowManager.updateViewLayout(reactRootView, layoutParams);

      // Touch view: 0x0 in full screen, so it covers none of the React UI; when collapsed it
      // exactly covers the React view to catch taps and drags.
      layoutParams.width = fullScreen ? 0 : collapsedWidth;
      layoutParams.height = fullScreen ? 0 : collapsedHeight;
      windowManager.updateViewLayout(touchView, layoutParams);
      // Writes the new mode into the app properties so that JS receives the updated isFullScreen
      // prop.
      Bundle prev = reactRootView.getAppProperties();
      prev.putBoolean("isFullScreen", fullScreen);
      reactRootView.setAppProperties(prev);
  }

  private void toggleFullScreen() {
    // Negates the current mode and goes through setFullScreen, so the change lands through a
    // further post on the main looper.
    this.setFullScreen(!fullScreen);
  }

  public void postToggleFullScreen() {
    mainHandler.post(()->this.toggleFullScreen());
  }
  public void handleJsCall(int code,  ReadableMap params) {
    // JS calls reach the host app on the main looper together with their numeric code.
    mainHandler.post(()->this.dispatchToApp(params, code));
  }
  private void dispatchToApp(ReadableMap params, int code) {
    // The cast expects React Native's native map and throws ClassCastException for any other
    // ReadableMap; toHashMap converts nested values to Java maps and lists.
    ReadableNativeMap nativeMap = (ReadableNativeMap) params;
    this.getHostApplication().callAppMethod(code, nativeMap.toHashMap());
  }

  public void addOverlayViews() {
      // Type and flags start at 0 and are set below; PixelFormat.TRANSPARENT lets areas the React
      // view leaves clear show what is behind it.
      this.layoutParams = new WindowManager.LayoutParams(
              fullScreen ? MATCH_PARENT : collapsedWidth,
              fullScreen ? MATCH_PARENT : collapsedHeight,
              0,
              0,
              PixelFormat.TRANSPARENT
      );
    // TYPE_APPLICATION_OVERLAY is required for overlays from API 26; older versions use
    // TYPE_PHONE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // API26+
    } else {
      layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    }

    // Not focusable, so the overlay takes no key input; not touch modal, so touches outside its
    // bounds go to the windows behind it.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    layoutParams.gravity = Gravity.TOP|Gravity.START;

    // Starting offset of 100 px from the top-left corner, which matters once the overlay is
    // collapsed.
    layoutParams.x = 100;
    layoutParams.y = 100;
    windowManager = (WindowManager) getApplicationContext()
            .getSystemService(Context.WINDOW_SERVICE);


    // The React view is added first, so the touch view added next sits above it.
    windowManager.addView(this.reactRootView, layoutParams);

    layoutParams.width = fullScreen ? 0 : collapsedWidth;
    layoutParams.height = fullScreen ? 0 : collapsedHeight;

    windowManager.addView(this.touchView, layoutParams);
    // The ForegroundKeeper instance is obtained here, and leaveCall releases it.
    ForegroundKeeper.getInstance(this.getApplicationContext());
  }


  // 开始加入频道
  public void joinRoom(String uid, String roomId, String token, String appId, String sign) {
      // A new engine manager is created on every call and replaces any earlier one; room events go
      // to roomEventHandler and engine events to videoEventHandler.
      rtcManager = new RtcEngineManager(getApplicationContext(), videoEventHandler);
      rtcManager.joinRoom(uid, roomId, token, appId, roomEventHandler, sign);
      // Keep-alive starts once the join is requested, and only on API 28 and above.
      startKeepAlive();
  }

  /**
   * Set false in onCreate and true by the first leaveCall, which turns later calls into no-ops.
   */
  private Boolean stopping;

  public void leaveCall() throws JSONException {
    // Tears down once: leaves the room and stops keep-alive if a room was joined, releases the
    // ForegroundKeeper, requests the stop, detaches both overlay views and unregisters the network
    // callback. It then calls the host's initKtx, whose JSONException reaches the caller.
    if(this.stopping) {
      return;
    }
    this.stopping = true;
    if(this.rtcManager != null) {
          rtcManager.leaveRoom();
          this.stopKeepAlive();
       }
    Log.d("WebCallService", "stop service");
       ForegroundKeeper.getInstance(getApplicationContext()).release();
      // stopSelf only requests destruction; onDestroy runs later, so the teardown below still
      // works with live fields.
      this.stopSelf();
    if(this.reactRootView.isAttachedToWindow()) {
      windowManager.removeView(reactRootView);
    }
    if(this.touchView.isAttachedToWindow()) {
      windowManager.removeView(touchView);
    }
    this.unregisterNetworkListener();
    this.getHostApplication().initKtx();

  }

  // 是否进行通话中
  public boolean isCallActive() {
    // True only while a manager exists and reports that it is in its room.
    return rtcManager != null && this.rtcManager.isInRoom();
  }

  private WebCallHost getHostApplication() {
    // Throws RuntimeException when the Application does not implement WebCallHost, so each host
    // call fails at once instead of returning null.
    Application application = this.getApplication();
    if (application instanceof WebCallHost) {
      return (WebCallHost) application;
    } else {
      throw new RuntimeException("Application must implement IWebCallApplication");
    }
  }

  public void requestToken(String sid) {
      // sid is echoed in both the success event and the error event; the host may answer on any
      // thread, because sendEvent posts to the main looper.
      this.getHostApplication().requestToken(new TokenCallback() {
        @Override
        public void onTokenReceived(String sign, long ts) {
          final WritableMap payload = Arguments.createMap();
          payload.putString("sid", sid);
          payload.putString("sign", sign);
          // WritableMap has no long setter; a double holds integers exactly up to 2^53.
          payload.putDouble("timestamp", (double)ts);
          WebCallService.this.sendEvent("onTokenResponse", payload);
        }

        @Override
        public void onTokenError(String err) {
          final WritableMap payload = Arguments.createMap();
          payload.putString("sid", sid);
          payload.putString("message", err);
          WebCallService.this.sendEvent("onTokenError", payload);
        }
      });
  }

  @Override
  public void onDestroy() {
    // Unmounts the JS app and destroys the React instance, then clears runningService so a new
    // call can start.
    Log.d("WebCallService", "onDestroy");
    if(this.reactRootView != null) {
      this.reactRootView.unmountReactApplication();
    }
    if(this.reactInstanceManager != null) {
      this.reactInstanceManager.destroy();
    }
    runningService = null;
  }

  /**
   * Gives bound clients in this package direct access to the service instance.
   */
  public class LocalBinder extends Binder {
    WebCallService getService() {
      return WebCallService.this;
    }

  }
  /**
   * Every start request goes through handleStartCommand.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return handleStartCommand(this, intent, flags, startId);
  }

  /**
   * The running call service; set in startCall and cleared in onDestroy.
   */
  private static WebCallService runningService;
  public static int handleStartCommand(WebCallService service, Intent intent, int flags, int startId) {
    // startCall always runs first, with all its side effects. If DeviceUtil.isGoogle() is true,
    // the return value is forced to START_NOT_STICKY; if that check throws, the exception is
    // printed and startCall's result is returned.
    final int defaultReturn = service.startCall(intent, flags, startId);
    try {
      boolean isGoogle = DeviceUtil.isGoogle();
      if (isGoogle) {
        Log.d("ActivityManager", "intercept service onStartCommand " + defaultReturn + " ---- " + " " + service.getClass().getName());
        return START_NOT_STICKY;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return defaultReturn;
  }
  public void setAudioRoute(AudioRoute route) {
    // Ignored until joinRoom has created the manager.
    if(this.rtcManager == null) {
      return;
    }
    this.rtcManager.setAudioRoute(route);
  }
  public void setMuted(boolean muted) {
    // Does nothing until joinRoom has created the manager.
    if(this.rtcManager == null) {
      return;
    }
    this.rtcManager.setMuted(muted);
  }


  /**
   * Shows text as an overlay view instead of a system toast, stacked below earlier ones and
   * removed after 3 seconds.
   */
  public void showToast(String text) {
    Context context = getApplicationContext();
    // Only show is overridden: it posts addToast to the main looper, and the Toast itself is never
    // displayed.
    var toast = new Toast(context) {
      @Override
      public void show() {
        mainHandler.post(()-> this.addToast(context, text));
      }
      private void addToast(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.ocic_webcall_toast_layout, null);
        TextView textView = rootView.findViewById(R.id.text);
        textView.setText(text);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                0,
                0,
                PixelFormat.TRANSPARENT
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // API26+
        } else {
          param.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The first toast goes at y=100; later ones use nextToastY from the last relayout, and the
        // debounced relayout then restacks all of them.
        param.y= toastViews.size() == 0 ? 100 : nextToastY;
        WebCallService.this.windowManager.addView(rootView, param);
        toastViews.add(rootView);

        Log.d("WebCall", "弹出："+text);
        toastDebouncer.schedule();
        // Each toast removes itself 3000 ms after it is added, then schedules a relayout so the
        // remaining toasts close the gap.
        rootView.postDelayed(()->this.removeToast(text, rootView), 3000);
      }
      private void removeToast(String text, View rootView) {
        Log.d("WebCall", "销毁："+text);
        WebCallService.this.windowManager.removeView(rootView);
        toastViews.remove(rootView);
        toastDebouncer.schedule();
      }
    };
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
  }

  /**
   * Stacks toasts from y=100 downward in list order, with 20 px gaps and each view's current
   * height. Example: heights of 60 and 80 give y=100 and y=180, leaving nextToastY at 280.
   */
  private void relayoutToasts() {
    // With no toasts, nextToastY is left as it is; showToast then uses 100 because the list is
    // empty.
    if(this.toastViews.size() == 0) {
      return;
    }
    int paddingY = 20;
    this.nextToastY = 100;
    for (View toastView : this.toastViews) {
      WindowManager.LayoutParams param = (WindowManager.LayoutParams) toastView.getLayoutParams();
      param.y = nextToastY;
      this.windowManager.updateViewLayout(toastView, param);
      nextToastY = nextToastY +toastView.getHeight()+ paddingY;
    }
  }


  /**
   * Watches networks with internet access that are not restricted and run over cellular or Wi-Fi.
   * Each available network sends enabled=true to JS, and enabled=false is sent only when the last
   * tracked network is lost.
   */
  private void registerNetworkListener() {
    this.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); // 网络变化监听
    var builder = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    this.networkCallback = new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(Network network) {
        WebCallService.this.activeNetworks.add(network.describeContents());
        final WritableMap params = Arguments.createMap();
        params.putBoolean("enabled", true);
        WebCallService.this.sendEvent("onNetworkChange", params);
      }

      @Override
      public void onLost(Network network) {
        // Integer.valueOf selects remove(Object), so a matching value is removed rather than the
        // entry at that index.
        WebCallService.this.activeNetworks.remove(Integer.valueOf(network.describeContents()));
        if(WebCallService.this.activeNetworks.isEmpty()) {
          final WritableMap params = Arguments.createMap();
          params.putBoolean("enabled", false);
          WebCallService.this.sendEvent("onNetworkChange", params);
        }
      }
    };
    connectivityManager.registerNetworkCallback(builder.build(), this.networkCallback);
  }
  private void unregisterNetworkListener() {
    // Clears the tracked entries before unregistering; this expects that registerNetworkListener
    // has run, as it does in setupCall.
    this.activeNetworks.clear();
    this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
  }


  private void startKeepAlive() {
    // On API 28 and above, sends command=start to OcicWebCallKeepLifeService as a foreground
    // service start; below that it does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Intent intent = new Intent(this.getApplicationContext(), OcicWebCallKeepLifeService.class);
      intent.putExtra("command", "start");
      ContextCompat.startForegroundService(getApplicationContext(), intent);
    }
  }
  private void stopKeepAlive() {
    // Mirrors startKeepAlive with command=stop, also delivered through startForegroundService.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Intent intent = new Intent(this.getApplicationContext(), OcicWebCallKeepLifeService.class);
      intent.putExtra("command", "stop");
      ContextCompat.startForegroundService(getApplicationContext(), intent);
    }
  }
}
