/*
 * Runs face-camera preview through a Mi secure camera service when its status allows, and falls
 * back to the inherited Camera2 preview otherwise. open picks the path from the service status and
 * the requested facing. On the secure path it registers a service callback on a worker thread that
 * forwards frames and the open result to the caller's CameraCallback, and a failed secure open
 * sets downgraded and reopens through Camera2. release, startPreview, onEvent and the query
 * methods use downgraded and the current service status to reach whichever path is active. Every
 * method first lets PatchProxy answer the call and returns its result when the call is supported.
 */
package com.ss.android.bytedcert.camera.refactor.mi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.camera.refactor.CertCameraDevice;
import com.ss.android.bytedcert.camera.refactor.camera2.Camera2Preview;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.cert.manager.CertLogger;

/**
 * For Xiaomi mobile camera preview.
 */
public class MiCameraDevice extends Camera2Preview implements CertCameraDevice {
  public static ChangeQuickRedirect patchRedirect4;
  /** The Mi secure camera failed to open and the Camera2 path opened instead. */
  private boolean downgraded;

  public MiCameraDevice(Context context, boolean backFacing) {
    super(context, backFacing);
  }

  @Override
  public void open(final Context context, final boolean backFacing, final CertCameraDevice.CameraCallback callback) {
    // The boolean is boxed as a byte, 1 for true, before it goes to PatchProxy; a supported call
    // returns without opening any camera.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(backFacing ? (byte) 1 : (byte) 0), callback}, this,
        patchRedirect4, false, 11165);
    if (proxy.isSupported) {
      return;
    }
    // A NONE or DISCONNECTED status goes straight to Camera2, and downgraded stays false because
    // no secure open was tried.
    if (static_switchCamera()) {
      CertLogger.log("CameraDevice", "openCamera: mi sec camera unable, downgrade");
      super.open(context, backFacing, callback);
      return;
    }
    // The secure camera is only tried for the back-facing request; a front-facing open downgrades
    // even when the service is available.
    if (!backFacing) {
      CertLogger.log("CameraDevice", "openCamera: mi sec camera available facing front, downgrade");
      super.open(context, backFacing, callback);
      return;
    }

    // The secure open runs on a ThreadPlus worker, so open returns before the outcome, which
    // arrives later through onOpened, onError or the Camera2 fallback.
    ThreadPlus.submitRunnable(
        new Runnable() {
          public static ChangeQuickRedirect patchRedirect;

          @Override
          public void run() {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{}, this, patchRedirect,
                false, 11160);
            if (proxy2.isSupported) {
              return;
            }
            CertLogger.log("CameraDevice", "open mi sec camera");
            preferType = "mi";
            hasPreferType = true;
            openStartTime = System.currentTimeMillis();
            // The caller's callback is stored on the device so the nested service callbacks, and
            // the GL task below, reach it through MiCameraDevice.this.callback.
            MiCameraDevice.this.callback = callback;
            MiSecCamService.getInstance()
                .open(new MiSecCamService.OpenCallback() {
                  public static ChangeQuickRedirect patchRedirect;

                  @Override
                  public void onFrame(byte[] buffer) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{
                            buffer}, this, patchRedirect,
                        false,
                        11158);
                    if (proxy2.isSupported) {
                      return;
                    }
                    // Each frame buffer from the service is handed to the caller's callback as it
                    // is, without conversion.
                    MiCameraDevice.this.callback.onFrame(buffer);
                  }

                  @Override
                  public void onResult(boolean success) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(
                        new Object[]{new Byte(success ? (byte) 1 : (byte) 0)},
                        this, patchRedirect, false,
                        11159);
                    if (proxy2.isSupported) {
                      return;
                    }
                    if (success) {
                      CertLogger.log("CameraDevice", "open mi sec camera success");
                      MiCameraDevice.this.callback.onOpened(success);
                      reportOpenEvent("mi");
                      // The preview config can be null, so it is checked before stamping the setup
                      // timestamp and again before reading the preview mode.
                      final CameraDialog configuration = MiCameraDevice.this.callback.getPreviewConfig();
                      if (configuration != null) {
                        configuration.recordTimestamp("face_camera_setup", "face_detect_timestamp");
                      }
                      // Only preview mode 1 is handled: onCameraReady and the camera_preview event
                      // are queued onto the GL thread, then a layout and a render are requested. A
                      // null config or any other mode reports onError even though the secure open
                      // succeeded.
                      if (configuration != null && configuration.getPreviewMode() == 1) {
                        GLSurfaceView glSurfaceView = MiCameraDevice.this.callback.getGlSurfaceView();
                        glSurfaceView.queueEvent(new Runnable() {
                          public static ChangeQuickRedirect patchRedirect;

                          @Override
                          public void run() {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect,
                                false, 11157);
                            if (proxy.isSupported) {
                              return;
                            }
                            MiCameraDevice.this.callback.onCameraReady();
                            BytedCertManager.getInstance()
                                .postEventMessage(configuration.getParams().eventName,
                                    "camera_preview");
                          }
                        });
                        glSurfaceView.forceLayout();
                        glSurfaceView.requestRender();
                      } else {
                        MiCameraDevice.this.callback.onError();
                      }
                    } else {
                      // downgraded is set before the inherited open so later release and
                      // startPreview calls route to Camera2 even if the service status has not
                      // changed.
                      CertLogger.log("CameraDevice", "open mi sec camera failed, downgrade");
                      downgraded = true;
                      MiCameraDevice.super.open(context, backFacing, callback);
                    }
                  }
                });
          }
        });
  }

  @Override
  public void release() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
        patchRedirect4, false, 11170);
    if (proxy.isSupported) {
      return;
    }
    // Closes the Camera2 path after a fallback open, otherwise whichever camera path
    // static_switchCamera currently picks, so the service status must not change between open and
    // release.
    if (downgraded || static_switchCamera()) {
      downgraded = false;
      super.release();
    } else {
      // On the secure path release only asks the service to close its camera; downgraded is
      // already false in this branch.
      MiSecCamService.getInstance().closeCamera();
    }
  }

  @Override
  public boolean isFlashOn() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
        patchRedirect4, false, 11161);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    return MiSecCamService.getInstance().getStatus() == MiSecCamService.Status.CONNECTED;
  }

  @Override
  public boolean isFrontFacing() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
        patchRedirect4, false, 11163);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    // Defers to Camera2 while the service is unusable; otherwise it returns true without asking
    // the service.
    if (static_switchCamera()) {
      return super.isFrontFacing();
    }
    return true;
  }

  @Override
  public int getOrientation() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
        patchRedirect4, false, 11168);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }
    if (static_switchCamera()) {
      return super.getOrientation();
    }
    // The secure path reports a fixed portrait orientation instead of reading one from a camera.
    return Configuration.ORIENTATION_PORTRAIT;
  }

  @Override
  public void startPreview(SurfaceTexture surfaceTexture, int previewWidth, int previewHeight) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{surfaceTexture,
            new Integer(previewWidth),
            new Integer(previewHeight)},
        this, patchRedirect4, false,
        11169);
    if (proxy.isSupported) {
      return;
    }
    // On the secure path nothing is started here; frames come from the service through onFrame,
    // registered in open.
    if (downgraded || static_switchCamera()) {
      super.startPreview(surfaceTexture, previewWidth, previewHeight);
    }
  }

  @Override
  public void onEvent(String type, Object data) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, data}, this,
        patchRedirect4, false, 11167);
    if (proxy.isSupported) {
      return;
    }
    // Events reach Camera2 only while the service status is NONE or DISCONNECTED; on the secure
    // path they are dropped.
    if (static_switchCamera()) {
      super.onEvent(type, data);
    }
  }

  // True when the Mi secure camera service is not usable and the regular camera is used instead.
  private boolean static_switchCamera() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{},
        this, patchRedirect4, false,
        11164);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    // getStatus is read twice, so a status change between the reads can decide the result; any
    // status other than these two keeps the secure path.
    return MiSecCamService.getInstance().getStatus() == MiSecCamService.Status.NONE
        || MiSecCamService.getInstance().getStatus() == MiSecCamService.Status.DISCONNECTED;
  }
}
