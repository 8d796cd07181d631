/*
 * Chooses which camera device implementation backs the cert camera. A patch hook may supply the
 * device first. Otherwise a Boolean true "use_mi_sec_camera" setting selects the Mi device, and
 * failing that the API level chooses between the Camera2 preview and the system camera device.
 */
package com.ss.android.bytedcert.camera.common;

import android.content.Context;
import android.os.Build;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.camera.refactor.CertCameraDevice;
import com.ss.android.bytedcert.camera.refactor.system.SystemCameraDevice;
import com.ss.android.bytedcert.camera.refactor.camera2.Camera2Preview;
import com.ss.android.bytedcert.camera.refactor.mi.MiCameraDevice;
import com.ss.android.cert.manager.InitParamHolder;

public class CameraDeviceFactory {

  public static ChangeQuickRedirect patchRedirect;

  public static CertCameraDevice createCamera(Context context, boolean backCamera) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {context, new Byte(backCamera ? (byte) 1 : (byte) 0)},
            null,
            patchRedirect,
            true,
            10979);
    if (proxy.isSupported) {
      return (CertCameraDevice) proxy.result;
    }

    Object setting = InitParamHolder.getInstance().getResolver().getSetting("use_mi_sec_camera");
    // Only a Boolean true selects this device; a missing setting, a non-Boolean value or false
    // falls through to the API-level choice.
    if (setting instanceof Boolean && (boolean) setting) {
      return new MiCameraDevice(context, backCamera);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new Camera2Preview(context, backCamera);
    } else {
      return new SystemCameraDevice(context, backCamera);
    }
  }
}
