/*
 * Times the named loading steps of a face-detection flow and reports an aggregate event through
 * the FaceDetectFlow given at construction. markStart records a start time for each module.
 * recordModuleEnd turns that into a duration and, when asked to report, sums all durations kept so
 * far, finds the longest one outside check_permission, and sends them as a face_module_load_result
 * event. finishModule is the usual end call and reports only failures. Both markStart and
 * recordModuleEnd do nothing unless InitParamHolder says caching is enabled.
 */
package com.ss.android.bytedcert.face.flow;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.CertLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModuleLoadTracker {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Neither map is ever cleared. Durations therefore accumulate across reports, and a module
     * timed twice keeps only its latest value.
     */
    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();
    private final FaceDetectFlow reporter;

    public ModuleLoadTracker(FaceDetectFlow reporter) {
        this.reporter = reporter;
    }

    public void markStart(String module) {
        if(PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 11723).isSupported) {
            return;
        }
        if (!InitParamHolder.getInstance().isCacheEnabled()) {
            return;
        }
        // A second markStart for the same module replaces the earlier start time.
        startTimes.put(module, System.currentTimeMillis());
    }

    public void finishModule(String module, boolean isSuccess) {
        if(PatchProxy.proxy(new Object[]{module, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11724).isSupported) {
            return;
        }
        // A success is only recorded; a failure also triggers the report, which names this module
        // as module_fail.
        boolean report = !isSuccess;
        recordModuleEnd(module, isSuccess, report);
    }

    public void recordModuleEnd(String module, boolean isSuccess, boolean isReport) {
        if(PatchProxy.proxy(new Object[]{module, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(isReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11725).isSupported) {
            return;
        }
        if (!InitParamHolder.getInstance().isCacheEnabled()) {
            return;
        }
        Long startTime = startTimes.get(module);
        // An end call without a matching start records no duration, but it can still report the
        // durations of the other modules.
        if (startTime != null && startTime > 0) {
            long duration = System.currentTimeMillis() - startTime;
            durations.put(module, duration);
            CertLogger.info("FaceDetectFlow", module + " duration: " + duration);
        }

        if (isReport) {
            String maxDurationModule = "";
            long maxDuration = 0;
            long total = 0;
            // Example: durations check_permission=900, camera=300 and model=500 give total 1700,
            // max_duration 500 and max_duration_module model. check_permission counts toward the
            // total but never as the maximum. With no durations, the event carries 0, an empty
            // module name and 0. On a tie, the first key met in HashMap order wins, since only a
            // strictly larger value replaces it.
            for (String key : durations.keySet()) {
                Long duration = durations.get(key);
                if (duration == null) {
                    continue;
                }
                total += duration;

                if (TextUtils.equals(key, "check_permission")) {
                    continue;
                }
                if (duration > maxDuration) {
                    maxDuration = duration;
                    maxDurationModule = key;
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                if (isSuccess) {
                    jsonObject.put("result", "success");
                } else {
                    jsonObject.put("result", "fail");
                    jsonObject.put("module_fail", module);
                }
                jsonObject.put("max_duration", maxDuration);
                jsonObject.put("max_duration_module", maxDurationModule);
                jsonObject.put("duration", total);
            } catch (Exception ignored) {
            }
            // The event is sent even if a put threw, carrying whatever fields were added before
            // the exception.
            reporter.sendEvent("face_module_load_result", jsonObject);
            CertLogger.info("FaceDetectFlow", "module:" + module + "; result:" + isSuccess + ";max_duration:" + maxDuration + ";max_duration_module:" + maxDurationModule + ";duration:" + total);

        }
    }
}
