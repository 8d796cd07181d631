/*
 * Watches rendered RGBA frames for runs of mostly black or mostly white pixels and reports a
 * camera_error event when either share passes a limit. The JSON settings fix whether checks run,
 * how often they run, the brightness range and the percent limit. Each color is reported at most
 * once until the caller passes frame 0 again, which clears both flags.
 */
package com.ss.android.bytedcert.camera.common;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.cert.manager.CertLogger;

import org.json.JSONObject;

public class FrameDetector {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Defaults: interval 10, range 85 and ratio_limit 80, with checks disabled unless "enable" is
   * true. The interval must be nonzero, because it is used as a modulus.
   */
  private final int interval;
  private final int range;
  private final int ratioLimit;
  private final boolean enabled;
  private boolean blackReported = false;
  private boolean whiteReported = false;

  public FrameDetector(JSONObject jSetting) {
    enabled = jSetting.optBoolean("enable", false);
    interval = jSetting.optInt("interval", 10);
    range = jSetting.optInt("range", 85);
    ratioLimit = jSetting.optInt("ratio_limit", 80);
  }

  /** black maybe = 0,0,0,0; white maybe = 255,255,255,255 */
  public void detectFrame(byte[] buffer, int width, int height, int frame) {
    PatchProxyResult proxy =
        PatchProxy.proxy(
            new Object[] {buffer, new Integer(width), new Integer(height), new Integer(frame)},
            this,
            patchRedirect,
            false,
            10980);
    if (proxy.isSupported) {
      return;
    }

    if (!enabled) {
      return;
    }
    if (frame == 0) {
      blackReported = false;
      whiteReported = false;
    }
    if (blackReported && whiteReported) {
      return;
    }
    // The first 20 frames are never checked; after that, only frames that are multiples of the
    // interval are, for example 20, 30 and 40 with the default of 10.
    if (frame < 20 || (frame % interval) != 0) {
      return;
    }
    // Requires exactly 4 bytes per pixel; for example, a 480x640 frame must be 1,228,800 bytes, or
    // the frame is skipped.
    if (buffer == null || buffer.length != width * height * 4) {
      // rgba buffer as input
      CertLogger.warn("FrameDetectHelper", "Invalid RGBA buffer for frame detection");
      return;
    }
    // With range 85, the black threshold is (int)(0.15*255) = 38 and the white threshold is
    // (int)(0.85*255) = 216. A pixel counts only when all three channels fall below or above the
    // threshold.
    int blackThreshold = (int) ((1 - range / 100.0f) * 255);
    int whiteThreshold = (int) (range / 100.0f * 255);

    int blackCount = 0;
    int whiteCount = 0;
    int total = 0;

    // 采样检测，每 10 个像素点采样一次
    final int sampleStep = 10;
    // Sampling every tenth column and row gives 48*64 = 3072 samples for a 480x640 frame.
    for (int y = 0; y < height; y += sampleStep) {
      for (int x = 0; x < width; x += sampleStep) {
        // RGBA 格式，每个像素 4 字节
        int index = (y * width + x) * 4;
        if (index + 2 >= buffer.length) break;

        // 只看 RGB 三个通道，忽略 alpha
        int r = buffer[index] & 0xFF;
        int g = buffer[index + 1] & 0xFF;
        int b = buffer[index + 2] & 0xFF;

        if (r < blackThreshold && g < blackThreshold && b < blackThreshold) {
          blackCount++;
        } else if (r > whiteThreshold && g > whiteThreshold && b > whiteThreshold) {
          whiteCount++;
        }
        total++;
      }
    }
    if (total > 0) {
      float blackRatio = (float) blackCount / total;
      float whiteRatio = (float) whiteCount / total;
      // At most one event is sent per call, with black checked first. The ratio is compared in
      // percent and must exceed the limit, so exactly 80% does not report.
      if (blackRatio * 100 > ratioLimit && !blackReported) {
        blackReported = true;
        JSONObject param = new JSONObject();
        try {
          param.put("fail_step", "frame_loop");
          param.put("fail_reason", "black frame with ratio:" + blackRatio * 100);
        } catch (Exception ignored) {
        }
        EventReporter.report(new EventReporter.Event("camera_error", param));
      } else if (whiteRatio * 100 > ratioLimit && !whiteReported) {
        whiteReported = true;
        JSONObject param = new JSONObject();
        try {
          param.put("fail_step", "frame_loop");
          param.put("fail_reason", "white frame with ratio:" + whiteRatio * 100);
        } catch (Exception ignored) {
        }
        EventReporter.report(new EventReporter.Event("camera_error", param));
      }
    }
  }
}
