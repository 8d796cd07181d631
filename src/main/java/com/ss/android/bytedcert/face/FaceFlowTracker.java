/*
 * Keeps a JSON record of the face detection page's steps and saves it to SharedPreferences after
 * each step, so that a page that ends without finishPage can be reported the next time. The
 * constructor first sends any leftover record as face_detection_page_finish with finish_type
 * abort. It then starts a new record holding scene, ticket, the optional flow, a page enter step
 * and, unless a setting disables it, a face start step. The static builders create {biz, evt, p}
 * step objects, which FaceDetectionRecorder also uses. finishPage appends page exit, sends the
 * record as normal, and clears both the stored copy and the steps.
 */
package com.ss.android.bytedcert.face;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.model.CertFlowParams;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.CertLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceFlowTracker {

  private final JSONObject flowState;
  private final SharedPreferences prefs;
  private final FaceDetectFlow eventSink;

  public FaceFlowTracker(Activity activity, FaceDetectFlow eventSink) {
    this.eventSink = eventSink;
    prefs = activity.getSharedPreferences("face_detect_pref", Context.MODE_PRIVATE);
    // steps left over from a page that was not finished normally
    String lastTimeStepStr = prefs.getString("face_flow_steps", null);
    if (lastTimeStepStr != null) {
      try {
        JSONObject lastTimeSteps = new JSONObject(lastTimeStepStr);
        lastTimeSteps.put("finish_type", "abort");
        this.eventSink.logEventWithFlag("face_detection_page_finish", lastTimeSteps, true);
        CertLogger.info("FaceDetectFlow", "on event: face_detection_page_finish, params: " + lastTimeSteps);
      } catch (JSONException e) {
        CertLogger.error("FaceDetectFlow", "face flow steps '" + lastTimeStepStr + "' is not a valid json string");
      }
      // Removed whether or not it parsed, so a leftover record is handled at most once.
      prefs.edit().remove("face_flow_steps").apply();
    }
    this.flowState = new JSONObject();
    try {
      CertFlowParams params = this.eventSink.getParams();
      this.flowState.put("scene", params.scene);
      this.flowState.put("ticket", params.ticket);
      if (!TextUtils.isEmpty(params.flow)) {
        this.flowState.put("flow", params.flow);
      }
    } catch (JSONException ignored) {
    }
    JSONObject enterEvent = buildEvent("page", "enter");
    this.appendStep(enterEvent);
    Object enable = InitParamHolder.getInstance().getResolver().getSetting("enable_face_detection_steps");
    // The face start step is added when the setting is absent or Boolean true; any other value,
    // including a non-Boolean, skips it.
    if (enable == null || (enable instanceof Boolean && (boolean) enable)) {
      JSONObject faceEvent = new JSONObject();
      try {
        faceEvent.put("retry", 0);
      } catch (JSONException ignored) {
      }
      faceEvent = buildEventWithParams("face", "start", faceEvent);
      this.appendStep(faceEvent);
    }
  }

  public static JSONObject buildEvent(String biz, String evt) {
    return buildEventWithParams(biz, evt, null);
  }

  public static JSONObject buildEventWithParams(String biz, String evt, JSONObject params) {
    JSONObject event = new JSONObject();
    try {
      event.put("biz", biz);
      event.put("evt", evt);
      if (params != null) {
        event.put("p", params);
      }
    } catch (JSONException ignored) {
    }
    return event;
  }

  /**
   * Creates the steps array on first use and refreshes last_event_timestamp. The whole state is
   * rewritten to the preferences on each call, so the stored copy always ends with the latest
   * step.
   */
  public void appendStep(JSONObject step) {
    try {
      JSONArray stepArray = this.flowState.optJSONArray("steps");
      if (stepArray == null) {
        stepArray = new JSONArray();
      }
      stepArray.put(step);
      this.flowState.put("steps", stepArray);
      this.flowState.put("last_event_timestamp", System.currentTimeMillis());
    } catch (JSONException ignored) {
    }
    prefs.edit().putString("face_flow_steps", this.flowState.toString()).apply();
  }

  public void finishPage() {
    try {
      JSONArray stepArray = this.flowState.optJSONArray("steps");
      if (stepArray == null) {
        stepArray = new JSONArray();
      }
      stepArray.put(buildEvent("page", "exit"));
      this.flowState.put("steps", stepArray);
      this.flowState.put("last_event_timestamp", System.currentTimeMillis());
      this.flowState.put("finish_type", "normal");
    } catch (JSONException ignored) {
    }
    this.eventSink.sendEvent("face_detection_page_finish", this.flowState);
    CertLogger.info("FaceDetectFlow", "on event: face_detection_page_finish, params: " + flowState);
    prefs.edit().remove("face_flow_steps").apply();
    // Scene, ticket and flow stay, so a later appendStep starts a new steps array under the same
    // identifiers.
    this.flowState.remove("steps");
  }
}
