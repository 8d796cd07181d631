/*
 * Tests the page-facing cert.openByteCert bridge method by calling
 * CertOpenByteCertMethod.realHandle directly, with a stub page registry and a callback that
 * records each answer. A RecordingFlow installed through CertManager's init param stands in for
 * the host flow, so the tests see which entry, cert verify or face-only, received which params.
 * The main looper is idled after each call so that posted work reaches the recorder before the
 * asserts. The flow lives in the CertManager singleton, so every test clears it afterwards. The
 * last test drives ZimCertifier's refusal of overlapping verifies.
 */
package com.ss.android.cert.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.xbridge.cn.PlatformType;
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.ss.android.cert.aliyun.ZimCertifier;
import com.ss.android.cert.manager.callback.ActivityAuthCallback;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.depend.JsonRequester;
import com.ss.android.cert.manager.depend.ParamsFilter;
import com.ss.android.cert.manager.jsb.CertOpenByteCertMethod;
import com.ss.android.cert.manager.model.CertResult;
import com.ss.android.cert.manager.service.VerifyFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The page's cert.openByteCert call: plugin preload, then the activity flow's cert verify or its face-only flow. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class CertOpenByteCertTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds every answer from the bridge in arrival order; the tests index into it by call count.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();

    /** The host's activity flow as the SDK sees it: records what the face-only entry gets. */
    private static final class RecordingFlow implements VerifyFlow {
        Map<String, String> faceParams;
        Map<String, String> certParams;
        @Override public void startCertVerify(Activity a, Map<String, String> p, ActivityAuthCallback c) {
            certParams = p;
            CertResult r = new CertResult();
            r.errorCode = -1006;
            r.errorMsg = "Cancelled";
            r.resultData = new org.json.JSONObject();
            try { r.resultData.put("sdk_data", "abc"); r.resultData.put("cert_status", 1); } catch (Exception ignored) {}
            c.onResult(r);
        }
        @Override public void startFaceVerify(Activity a, Map<String, String> p, ActivityAuthCallback c) {
            faceParams = p;
            CertResult r = new CertResult();
            r.resultData = new org.json.JSONObject();
            try { r.resultData.put("sdk_data", "abc"); r.resultData.put("ticket", "t9"); } catch (Exception ignored) {}
            c.onResult(r);
        }
        @Override public JsonRequester getJsonRequester() { return null; }
        @Override public ParamsFilter getParamsFilter() { return null; }
    }

    /**
     * Only the owner activity, container id and namespace carry values. Passing a null owner is
     * how the third test simulates a page without an activity.
     */
    private BridgeMethodRegistry page(Activity owner) {
        return new BridgeMethodRegistry() {
            @Override public Activity getOwnerActivity() { return owner; }
            @Override public View getEngineView() { return null; }
            @Override public PlatformType getPlatformType() { return null; }
            @Override public String getContainerId() { return "c1"; }
            @Override public String getNamespace() { return "DEFAULT"; }
            @Override public ProtocolRequest<?> getRequest() { return null; }
            @Override public <T> T getService(Class<T> clazz) { return null; }
            @Override public void sendEvent(String eventName, Map<String, ?> params) {}
        };
    }

    private void call(Map<String, Object> params, Activity owner) {
        // Each data map is copied as it arrives, so the recorded answer stays as it was even if
        // the sender later changes its map.
        new CertOpenByteCertMethod().realHandle(page(owner), params, data -> answers.add(new HashMap<>(data)));
        // Without this, results the handler posts to the main thread would still be queued when
        // the assertions run.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void reset() {
        // Both resets undo singleton state a test installed. Without them, the failure test could
        // find a flow left by an earlier test and would not report the init error.
        CertManager.getInstance().setInitParam(null);
        CertInitHelper.init(null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> data(int i) {
        // This is an unchecked cast: the answer's data entry is expected to be a map of result
        // fields.
        return (Map<String, Object>) answers.get(i).get("data");
    }

    @Test
    public void openByteCertStartsTheCertFlowAndHandsItsResultToThePage() {
        RecordingFlow flow = new RecordingFlow();
        CertManager.getInstance().setInitParam(flow);
        Map<String, Object> params = new HashMap<>();
        params.put("scene", "merchant_auth");
        params.put("ticket", "t1");
        call(params, activity);

        // The full flow (not face-only) is the activity flow's cert verify, with the page's params.
        assertEquals("merchant_auth", flow.certParams.get("scene"));
        assertEquals("t1", flow.certParams.get("ticket"));
        assertEquals("x-bridge", flow.certParams.get("enter_method"));
        assertNull(flow.faceParams);
        assertEquals(1, answers.size());
        // Code 1 means the bridge call itself completed, even though the flow's own result is the
        // -1006 error checked below.
        assertEquals(1, answers.get(0).get("code"));
        // The flow's error code and message and its whole extra object reach the page.
        assertEquals(-1006, data(0).get("errorCode"));
        assertEquals("Cancelled", data(0).get("errorMsg"));
        Map<String, Object> ext = (Map<String, Object>) data(0).get("extData");
        assertEquals("abc", ext.get("sdk_data"));
        assertEquals(1, ext.get("cert_status"));
        // Start and result events go to the host's analytics through the monitor adapter.
        StringBuilder events = new StringBuilder();
        // The monitor adapter's events show up as log lines under this tag, which Robolectric's
        // ShadowLog collects for the test to read.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLogNewUtils")) {
            events.append(item.msg).append('\n');
        }
        assertTrue(events.toString().contains("auth_jsb_open_byte_cert_start"));
        // The result event reports false for this -1006 result.
        assertTrue(events.toString().contains("auth_jsb_open_byte_cert_result {\"result\":false"));
    }

    @Test
    public void faceOnlyGoesToTheFlowWithMergedParamsAndOnlySdkData() {
        RecordingFlow flow = new RecordingFlow();
        CertManager.getInstance().setInitParam(flow);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("scene", "from_extra");
        extra.put("enter_method", "page");
        extra.put("", "dropped");
        // A non-string value, expected to arrive as its string form "3".
        extra.put("n", 3);
        Map<String, Object> h5 = new HashMap<>();
        h5.put("from", "home");
        Map<String, Object> params = new HashMap<>();
        params.put("scene", "s");
        params.put("faceOnly", true);
        params.put("extraParams", extra);
        // Each entry here is expected under its key prefixed with h5-params-, so from becomes
        // h5-params-from.
        params.put("h5QueryParams", h5);
        params.put("identityName", "A");
        call(params, activity);

        // Extra params override the typed fields; the fixed entry marker overrides the extra params.
        assertEquals("from_extra", flow.faceParams.get("scene"));
        assertEquals("x-bridge", flow.faceParams.get("enter_method"));
        assertEquals("3", flow.faceParams.get("n"));
        assertEquals("home", flow.faceParams.get("h5-params-from"));
        assertEquals("A", flow.faceParams.get("identity_name"));
        assertTrue(!flow.faceParams.containsKey(""));
        // Face-only results carry only the sdk data.
        Map<String, Object> ext = (Map<String, Object>) data(0).get("extData");
        assertEquals("abc", ext.get("sdk_data"));
        // Only sdk_data is kept, although the flow's result data also holds a ticket; the ticket
        // goes to the top level of data instead.
        assertEquals(1, ext.size());
        assertEquals("t9", data(0).get("ticket"));
    }

    @Test
    public void failsWhenTheSdkCannotStartOrThePageHasNoActivity() {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", "s");
        // Not configured and no plugin loader: the reflective init adapter is absent.
        call(params, activity);
        // Code 0 is a handler failure, and its message names the plugin preload step that failed.
        assertEquals(0, answers.get(0).get("code"));
        assertTrue(((String) answers.get(0).get("msg")).startsWith("preload CERT plugin fail:cert sdk init error:"));

        CertManager.getInstance().setInitParam(new RecordingFlow());
        // This time a flow is installed but the owner is null, so the failure moves past init to
        // the missing activity.
        call(params, null);
        assertEquals(0, answers.get(1).get("code"));
        assertTrue(((String) answers.get(1).get("msg")).endsWith("bridgeContext.getOwnerActivity() return null"));

        // A missing required scene never reaches the handler.
        call(new HashMap<>(), activity);
        // Answers accumulate, so this is the third entry; its code -3 differs from the handler's
        // failure code 0.
        assertEquals(-3, answers.get(2).get("code"));
    }

    @Test
    public void zimCertifierRefusesASecondVerifyUntilTheFirstAnswers() {
        ZimCertifier certifier = new ZimCertifier();
        List<CertResult> results = new ArrayList<>();
        Map<String, String> config = new HashMap<>();
        config.put("certifyId", "c1");
        config.put("h", "v");
        // The first call keeps the certifier busy, and its answer does not come back during the
        // call, so it is read only after the looper is idled.
        certifier.startVerify(activity, config, results::add);
        certifier.startVerify(activity, new HashMap<>(), results::add);
        // The second call's refusal is therefore answered at once and lands at index 0, ahead of
        // the first call's result.
        assertEquals(CertConstants.ErrorConstants.ALREADY_VERIFYING.first.intValue(), results.get(0).errorCode());
        // The certify id is taken out of the caller's map; the rest goes as headers.
        assertNull(config.get("certifyId"));
        ShadowLooper.idleMainLooper();
        // The first call's answer arrives as a BoolResult whose detail code is the facade's
        // service-unavailable code.
        BoolResult failed = (BoolResult) results.get(1);
        assertEquals(com.alipay.face.api.ZIMFacade.CODE_SERVICE_UNAVAILABLE, failed.detailErrorCode);
        // By now the first verify has answered, so a null config is rejected as a parameter error
        // and not as already verifying.
        certifier.startVerify(activity, null, results::add);
        assertEquals(CertConstants.ErrorConstants.PARAM_ERROR.first.intValue(), results.get(2).errorCode());
    }
}
