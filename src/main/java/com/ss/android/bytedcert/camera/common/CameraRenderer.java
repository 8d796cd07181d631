/*
 * Drives a GLSurfaceView renderer that shows the camera preview and passes each drawn frame's RGBA
 * pixels to the delegate. startPreview opens the device and wires its callbacks: onCameraReady
 * runs setUpCamera, onFrame caches the bytes and requests a render, and onError restarts the
 * preview through changePreviewSize. When the device reports isFlashOn(), frames arrive as byte
 * arrays that are decoded into bitmaps and uploaded through BitmapRenderer; otherwise the device
 * streams into a SurfaceTexture bound to an external texture. The flag ready (stopped, or dialog
 * finished) and the flag started (size change in progress) gate drawing and resizing.
 */
package com.ss.android.bytedcert.camera.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.camera.common.gl.BitmapConverter;
import com.ss.android.bytedcert.camera.common.gl.BitmapRenderer;
import com.ss.android.bytedcert.camera.common.gl.FrameCache;
import com.ss.android.bytedcert.camera.common.gl.GlTextureUtil;
import com.ss.android.bytedcert.camera.common.gl.GlUtil;
import com.ss.android.bytedcert.camera.refactor.CertCameraDevice;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.face.FaceFlowTracker;
import com.ss.android.bytedcert.utils.Accelerometer;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.cert.manager.CertLogger;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraRenderer extends CameraDisplay {

  public static ChangeQuickRedirect patchRedirect;
  private boolean cameraOpened;
  private final CertCameraDevice cameraProxy;
  /**
   * Holds the latest byte frame from the device callback until onDrawFrame takes it, on the
   * isFlashOn() path only.
   */
  private final FrameCache frameCache;
  private BitmapRenderer glFilter;
  /**
   * Counts frames drawn since startPreview; it drives the first-frame delegate call, the one-time
   * frame_1 event and the first 11 debug logs.
   */
  private int frameCount3 = 0;

  public CameraRenderer(
          Context context, CameraDialog dialog,
          CameraListeners.SizeListener listener,
          GLSurfaceView surfaceView, boolean useBackCamera, boolean flip) {
    super(context, dialog, listener, surfaceView, useBackCamera, flip);
    cameraProxy = CameraDeviceFactory.createCamera(context, useBackCamera);
    frameCache = new FrameCache();
    // Sets the initial capture size, 720x1280 when flip is set and 480x640 otherwise; on the
    // isFlashOn() path it is replaced by the decoded bitmap's size.
    if (this.flip) {
      width = 720;
      height = 1280;
    } else {
      width = 480;
      height = 640;
    }
  }

  @Override
  public int setConfig(int[] bytes, float[] values) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {bytes, values}, this, patchRedirect, false, 10967);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }
    // Returns -1 when no delegate is attached, so callers can tell that no config was applied.
    if (delegate == null) {
      return -1;
    }
    return delegate.setConfig(bytes, values);
  }

  /** Opens the camera. */
  @Override
  public void startPreview() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10965);
    if (proxy.isSupported) {
      return;
    }

    // Clears the stopped state so onSurfaceChanged and onDrawFrame work again, though onDrawFrame
    // recomputes it from the dialog each frame.
    ready = false;
    cameraProxy.open(
        context,
        true,
        new CertCameraDevice.CameraCallback() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onOpened(boolean result) {
            PatchProxyResult proxy =
                PatchProxy.proxy(
                    new Object[] {new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10948);
            if (proxy.isSupported) {
              return;
            }

            // onDrawFrame draws nothing until this is true, so a failed open leaves the view
            // blank.
            cameraOpened = result;
            CertLogger.info("CameraDevice", "on camera open, result " + result);
          }

          @Override
          public CameraDialog getPreviewConfig() {
            return dialog;
          }

          @Override
          public void onFrame(byte[] data) {
            PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {data}, this, changeQuickRedirect, false, 10947);
            if (proxy.isSupported) {
              return;
            }

            // Only the newest frame is kept; a render is requested so onDrawFrame decodes it on
            // the GL thread.
            frameCache.setFrame(data);
            surfaceView.requestRender();
            CertLogger.info("CameraDevice", "onReceiveFpsFrame");
          }

          @Override
          public void onCameraReady() {
            PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 10950);
            if (proxy.isSupported) {
              return;
            }

            setUpCamera();
          }

          @Override
          public void onError() {
            PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 10949);
            if (proxy.isSupported) {
              return;
            }

            // A device error restarts the preview through changePreviewSize, which ignores the
            // call while closed, stopped or already changing.
            changePreviewSize();
          }

          @Override
          public GLSurfaceView getGlSurfaceView() {
            return surfaceView;
          }
        });
    // Resets the frame count so the first-frame delegate call and the frame_1 event fire again for
    // this session.
    frameCount3 = 0;
  }

  private void setUpCamera() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10958);
    if (proxy.isSupported) {
      return;
    }

    CertLogger.info("CameraDevice", "setUpCamera:is sec camera:" + cameraProxy.isFlashOn());
    // A texture is created only while cameraId is -1. When changePreviewSize calls this again, the
    // existing texture is kept and only the preview restarts; deleteCameraTexture resets it to -1
    // so the next setup creates a new one.
    if (cameraId == -1) {
      if (cameraProxy.isFlashOn()) {
        glFilter = new BitmapRenderer();
        cameraId = glFilter.createTexture();
        glFilter.setViewportSize(orientation, rotation);
      } else {
        // create a texture to which this camera will render
        cameraId = GlTextureUtil.createExternalTexture();
        surfaceTexture = new SurfaceTexture(cameraId);
        // listener for camera frames, a new preview image has arrived
        surfaceTexture.setOnFrameAvailableListener(
            new SurfaceTexture.OnFrameAvailableListener() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                PatchProxyResult proxy =
                    PatchProxy.proxy(
                        new Object[] {surfaceTexture}, this, changeQuickRedirect, false, 10951);
                if (proxy.isSupported) {
                  return;
                }

                // While a size change is in progress (started), new images do not trigger renders;
                // changePreviewSize requests one itself once it is done.
                if (!started) {
                  surfaceView.requestRender();
                }
              }
            });
        android.opengl.GLES20.glEnable(GLES20.GL_DITHER);
        android.opengl.GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        android.opengl.GLES20.glEnable(GLES20.GL_DEPTH_TEST);
      }
    }
    // Only the SurfaceTexture path has the device stream into a texture; the other path receives
    // frames through onFrame.
    if (!cameraProxy.isFlashOn()) {
      cameraProxy.startPreview(surfaceTexture, width, height);
    }
    boolean sFlip = cameraProxy.isFrontFacing();
    // The renderer's rotation follows the device's reported orientation and mirrors for a
    // front-facing camera.
    glRenderer.setRotation(cameraProxy.getOrientation(), sFlip);
    CertLogger.info("CameraDevice",
            "height "
                    + height
                    + ",width "
                    + width
                    + ",sFlip "
                    + sFlip);
  }

  /**
   * Despite their names, the orientation and rotation fields store the view width and height,
   * which are later used for glViewport and the renderer size.
   */
  private void setViewSize(int width, int height) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {new Integer(width), new Integer(height)},
            this,
            patchRedirect,
            false,
            10966);
    if (proxy.isSupported) {
      return;
    }

    orientation = width;
    rotation = height;
    android.opengl.GLES20.glViewport(0, 0, orientation, rotation);
    // 裁剪中心区域
    if (mirror) {
      glRenderer.setDisplayMode(0);
      float w = 90.0f;
      float h = 90.0f;
      float x = ((this.width - w * 4) * 0.5f) / this.width; // x轴左偏移百分比
      float y = ((this.height - h * 4) * 0.5f) / this.height; // y轴下偏移百分比
      glRenderer.setCropRect(x, y, 1.0f - x, 1.0f - y);
      glRenderer.setCropScale(0.05f); // 裁剪图片缩放比
    }
    glRenderer.setSize(orientation, rotation, this.width, this.height);
  }

  /**
   * Maps the accelerometer direction one step back with wrap-around: 2 gives 1, 1 gives 0, and 0
   * gives 0 ^ 3 = 3.
   */
  private int getDisplayRotation() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10963);
    if (proxy.isSupported) {
      return (int) proxy.result;
    }

    int rotation = Accelerometer.getDirection();
    // one step back, 0 wraps to 3
    int displayRotation = rotation - 1;
    return displayRotation < 0 ? rotation ^ 3 : displayRotation;
  }

  @Override
  public void setWhiteBalance(CameraFactory.WhiteBalanceType type) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {type}, this, patchRedirect, false, 10974);
    if (proxy.isSupported) {
      return;
    }

    // The white balance, depth detection and state callbacks are all passed to the device as named
    // onEvent calls instead of being handled here.
    if (cameraProxy == null) {
      return;
    }

    cameraProxy.onEvent("switch_white_balance", type);
  }

  @Override
  public void setResultCallback(ResultCallback callback) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {callback}, this, patchRedirect, false, 10973);
    if (proxy.isSupported) {
      return;
    }
    if (cameraProxy == null) {
      return;
    }
    cameraProxy.onEvent("depth_detect", callback);
  }

  @Override
  public void setStateCallback(StateCallback callback) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {callback}, this, patchRedirect, false, 10968);
    if (proxy.isSupported) {
      return;
    }
    if (cameraProxy == null) {
      return;
    }
    cameraProxy.onEvent("white_balance_detect", callback);
  }

  @Override
  public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {gl10, eglConfig}, this, patchRedirect, false, 10964);
    if (proxy.isSupported) {
      return;
    }

    if (ready) {
      return;
    }
    CertLogger.info("CameraDevice", "onSurfaceCreated");
  }

  @Override
  public void onSurfaceChanged(GL10 gl10, int w, int h) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {gl10, new Integer(w), new Integer(h)}, this, patchRedirect, false, 10970);
    if (proxy.isSupported) {
      return;
    }

    // Skips setup while stopped or before a renderer exists. Otherwise it sizes the bitmap
    // filter's viewport and the view, then sizes the renderer's buffers to the capture size.
    if (ready || glRenderer == null) {
      return;
    }
    if (glFilter != null) {
      glFilter.setViewportSize(w, h);
    }
    setViewSize(w, h);
    glRenderer.initBuffers(textureCount > 0, width, height);
    timestamp = System.currentTimeMillis();
    CertLogger.info("CameraDevice", "onSurfaceChanged, width:" + w + ",height:" + h);
  }

  /** Handles rendering the camera frame. */
  @Override
  public void onDrawFrame(GL10 gl) {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {gl}, this, patchRedirect, false, 10955);
    if (proxy.isSupported) {
      return;
    }

    if (frameCount3 <= 10) {
      CertLogger.info("CameraDevice",
              "onDrawFrame, is paused:"
                      + ready
                      + ",\nis camera opened:"
                      + cameraOpened
                      + ",\nis camera changing:"
                      + started
                      + ",\ngl surface:"
                      + (surfaceTexture == null ? "null" : "valid")
                      + ",\ngl render:"
                      + (glRenderer == null ? "null" : "valid")
                      + ",\nis camera opened:"
                      + cameraOpened
                      + ",\nis sec camera:"
                      + cameraProxy.isFlashOn());
    }
    // Recomputed every frame: once the dialog reports its liveness step done, or when there is no
    // dialog, drawing stops.
    ready = dialog == null || dialog.isLiveDone();
    if (started || ready || glRenderer == null) {
      return;
    }
    if (!cameraOpened) {
      return;
    }
    if (!cameraProxy.isFlashOn() && surfaceTexture == null) {
      return;
    }
    // Allocated lazily at 4 bytes per pixel, for example 720*1280*4 = 3,686,400 bytes. Callers
    // that set it to null force a reallocation at the current size.
    if (pixelBuffer == null) {
      pixelBuffer = ByteBuffer.allocate(height * width * 4);
    }
    if (textures == null) {
      textures = new int[1];
      GlUtil.createTextures(width, height, textures, GLES20.GL_TEXTURE_2D);
    }

    int renderCameraId = cameraId;
    byte[] rgba = null;
    if (cameraProxy.isFlashOn()) {
      rgba = frameCache.getFrame();
      if (rgba != null) {
        Bitmap bitmap = BitmapConverter.toBitmap(rgba);
        if (bitmap != null && glFilter != null) {
          // A decoded frame whose size differs from the current capture size becomes the new size,
          // and the pixel buffer is reallocated to match.
          if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            pixelBuffer = ByteBuffer.allocate(height * width * 4);
          }
          bitmap.copyPixelsToBuffer(pixelBuffer);
          // copyPixelsToBuffer advances the position, so it is reset to 0; without this, the next
          // frame's copy would start at the end and overflow.
          pixelBuffer.position(0);
          glFilter.updateTexture(renderCameraId, bitmap);
          glFilter.draw(width, height, renderCameraId);
          bitmap.recycle();
        }
      }
    } else {
      // Latches the newest camera image into the external texture; this must run on the GL thread
      // before the texture is drawn.
      surfaceTexture.updateTexImage();
      timestamp = System.currentTimeMillis();
      if (flip) {
        android.opengl.GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
      } else {
        android.opengl.GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
      }
      android.opengl.GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      // drawToTexture fills the pixel buffer from the start, and its returned texture is the one
      // drawn to the screen below.
      pixelBuffer.rewind();
      renderCameraId = glRenderer.drawToTexture(cameraId, pixelBuffer, null); // 正常摄像头RGBA获取
    }
    if (delegate != null) {
      // mode and type track the current width and height and are passed to the delegate as frame
      // dimensions; buffer is reallocated whenever they change.
      if (buffer == null || type != height || mode != width) {
        mode = width;
        type = height;
        buffer = new byte[mode * type * 4];
      }
      int displayRotation = getDisplayRotation();
      // onFirstFrame fires only for the first drawn frame of a session and only on the
      // SurfaceTexture path.
      if (frameCount3 == 0 && !cameraProxy.isFlashOn()) {
        delegate.onFirstFrame();
      }
      delegate.onFrame(pixelBuffer.array(), displayRotation, rgba, mode, type);
    }

    // Restores the full view viewport, since drawing to the texture may have changed it.
    android.opengl.GLES20.glViewport(0, 0, orientation, rotation);
    glRenderer.draw(renderCameraId, textureCount);
    frameCount3++;

    // frameCount3 only grows within a session, so the frame_1 event is reported once per
    // startPreview.
    if (frameCount3 == 1) {
      EventReporter.report(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("camera", "frame_1")));
    }
  }

  @Override
  public void stopPreview() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10971);
    if (proxy.isSupported) {
      return;
    }

    // Delete the renderer
    surfaceView.queueEvent(
        new Runnable() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 10952);
            if (proxy.isSupported) {
              return;
            }

            pixelBuffer = null;
            releaseGlObjects();
            if (glRenderer != null) {
              glRenderer.release();
            }
          }
        });
    surfaceView.onPause();
    // Setting ready stops further draws and size changes; the device is then released, and
    // cameraOpened is cleared so the next session waits for onOpened.
    ready = true;
    cameraProxy.release();
    cameraOpened = false;
  }

  public void releaseGlObjects() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10960);
    if (proxy.isSupported) {
      return;
    }

    deleteCameraTexture();
    deleteFrameTexture();
    if (glFilter != null) {
      glFilter.release();
      glFilter = null;
    }
  }

  private void deleteCameraTexture() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10957);
    if (proxy.isSupported) {
      return;
    }

    if (cameraId != -1) {
      GLES20.glDeleteTextures(1, new int[] {cameraId}, 0);
    }
    // Resetting to -1 makes the next setUpCamera create a fresh texture and SurfaceTexture.
    cameraId = -1;
  }

  private void deleteFrameTexture() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10962);
    if (proxy.isSupported) {
      return;
    }

    // Delete old texture
    if (textures != null) {
      GLES20.glDeleteTextures(1, textures, 0);
      textures = null;
    }
  }

  private void changePreviewSize() {
    PatchProxyResult proxy =
        PatchProxy.proxy(new Object[] {}, this, patchRedirect, false, 10959);
    if (proxy.isSupported) {
      return;
    }

    if (cameraProxy == null) {
      return;
    }

    if (!cameraOpened) {
      return;
    }
    // Ignores the request while stopped or while another size change is running; setting started
    // then blocks draws and renders until the queued work finishes.
    if (started || ready || glRenderer == null) {
      return;
    }
    CertLogger.info("CameraDevice", "changePreviewSize");
    started = true;
    cameraProxy.stopPreview();

    surfaceView.queueEvent(
        new Runnable() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 10954);
            if (proxy.isSupported) {
              return;
            }

            // Dropping the pixel buffer and frame texture makes onDrawFrame reallocate them at the
            // size that setUpCamera and the renderer now use.
            if (pixelBuffer != null) {
              pixelBuffer.clear();
            }
            pixelBuffer = null;
            deleteFrameTexture();
            setUpCamera();
            glRenderer.initBuffers(textureCount > 0, width, height);
            glRenderer.setSize(orientation, rotation, width, height);
            if (listener != null) {
              // The listener receives height first, then width.
              listener.onSizeChanged(height, width);
            }
            started = false;
            surfaceView.requestRender();
          }
        });
  }
}
