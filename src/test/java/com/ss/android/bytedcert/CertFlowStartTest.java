/*
 * Points the identity SDK at a MockWebServer through a system property, runs the app's init task
 * and gives the flow an owner Activity. openByteCert calls the bridge method as a page would and
 * waits for either a started screen or an answer. openCertPage goes one step further and builds
 * the cert page from the started intent. Server answers are served in the order they are queued,
 * so each test enqueues exactly the responses its calls will ask for. pageCall and started drive
 * the page's bridge and collect the screens it opens.
 */
package com.ss.android.bytedcert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitBytedCertSDKTask;
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.bytedance.mobsec.metasec.ml.a_2;
import com.bytedance.sdk.xbridge.cn.PlatformType;
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.ss.android.bytedcert.base2.BaseCertPresenter;
import com.ss.android.bytedcert.cvlibrary.FaceLivenessBase;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.JSBImgDialog;
import com.ss.android.bytedcert.dialog.MessageDialog;
import com.ss.android.bytedcert.face.ui.FaceDetectDialogActivity;
import com.ss.android.bytedcert.face.ui.FaceDetectFullActivity;
import com.ss.android.bytedcert.face.ui.FaceDetectPercentActivity;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.CertFlowParams;
import com.ss.android.bytedcert.ocr.OCRManualActivity;
import com.ss.android.bytedcert.ocr.OCRTakePhotoActivity;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.bytedcert.video.VideoUploadActivity;
import com.ss.android.bytedcert.web.v2.SDKWebActivityV2;
import com.ss.android.bytedcert.web.v2.WebController;
import com.ss.android.cert.manager.jsb.CertOpenByteCertMethod;
import com.ss.android.common.applog.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The page's cert.openByteCert with the SDK set up by the app's init task: the identity flow sends
 * its init request, then opens the cert page (SDKWebActivityV2, the app's "cert_web") on the
 * server's entry page; a failed init request ends the flow with its failure code for the page.
 * The page's bridge calls then open the face, OCR, photo and video screens and the SDK's dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CertFlowStartTest {
    /**
     * Serves queued responses first in, first out; its recorded requests are taken back to check
     * paths, queries and bodies.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Every map the bridge method's callback delivers, copied as it arrives.
     */
    private final List<Map<String, Object>> answers = new ArrayList<>();
    /**
     * The owner activity the page registry hands out; screens the flow starts are read from its
     * shadow.
     */
    private Activity activity;
    /**
     * Set once openLiveCert has answered the voice question; it is not reset within a test.
     */
    private boolean voiceAsked;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The server must be started before its host and port are read; the property is set ahead
        // of the init task that sets up the SDK.
        System.setProperty("lsc.cert.base_url", "http://" + server.getHostName() + ":" + server.getPort());
        AppRuntimeState.appContext = RuntimeEnvironment.getApplication();
        new InitBytedCertSDKTask().run();
        // The app's params leave the SDK in legacy mode, which needs the liveness engine's native
        // library; here the engine is FaceLiveness's stand-in, so the library counts as loaded.
        FaceLivenessBase.setLoadSuccess();
        // Fully set up, so it can start screens whose intents its shadow records.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // A start blocks the next for 500 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Cleared so this test's server address does not carry over into later tests in the same
        // JVM.
        System.clearProperty("lsc.cert.base_url");
        server.shutdown();
    }

    private void openByteCert() throws Exception {
        openByteCert(new HashMap<>());
    }

    private void openByteCert(Map<String, Object> extraParams) throws Exception {
        // Only the owner activity and the container id carry values; the other members answer null
        // or do nothing.
        BridgeMethodRegistry page = new BridgeMethodRegistry() {
            @Override public Activity getOwnerActivity() { return activity; }
            @Override public View getEngineView() { return null; }
            @Override public PlatformType getPlatformType() { return null; }
            @Override public String getContainerId() { return "c1"; }
            @Override public String getNamespace() { return "DEFAULT"; }
            @Override public ProtocolRequest<?> getRequest() { return null; }
            @Override public <T> T getService(Class<T> clazz) { return null; }
            @Override public void sendEvent(String eventName, Map<String, ?> params) {}
        };
        Map<String, Object> params = new HashMap<>();
        params.put("scene", "merchant_auth");
        params.put("extraParams", extraParams);
        new CertOpenByteCertMethod().realHandle(page, params, data -> answers.add(new HashMap<>(data)));
        // Drains the main looper so the work the call posted there runs before the request is
        // awaited.
        ShadowLooper.idleMainLooper();
        // takeRequest waits up to 5 seconds and returns null on timeout, so the next line throws
        // and fails the test.
        RecordedRequest init = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(init.getPath(), init.getPath().startsWith("/"));
        // The scene from the call's params travels in the request body as scene=merchant_auth.
        assertTrue(init.getBody().readUtf8().contains("scene=merchant_auth"));
        // Up to 50 rounds of 20 ms, about one second, alternating a sleep and a looper pass, until
        // a screen has started or the callback has answered. Nothing fails here on timeout; the
        // caller's assertions do.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null && answers.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void initAnsweredOpensTheCertPageOnTheEntryUrl() throws Exception {
        // The device-security SDK as the app's start sets it up for its app id.
        String aid = String.valueOf(AppLog.getAppId());
        // Initialised under the app's id so the flow's report can later be looked up with the same
        // key.
        MSManagerUtils.init(RuntimeEnvironment.getApplication(), new a_2.a_3(aid, "license").a());
        // status_code 0 with an entry page address and ticket t1, against 4001 in the failure test
        // below.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"entry_page_address\":"
                + "\"https://cert.page.example/entry\",\"ticket\":\"t1\"}}"));
        openByteCert();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKWebActivityV2.class.getName(), intent.getComponent().getClassName());
        Uri url = Uri.parse(intent.getStringExtra("web_url"));
        assertEquals("cert.page.example", url.getHost());
        // The flow id given to the screen is also appended to the URL, so both must agree.
        assertEquals(intent.getStringExtra("flow_id"), url.getQueryParameter("flow_id"));

        // The page screen loads that URL with the flow's bridge on it.
        SDKWebActivityV2 page = Robolectric.buildActivity(SDKWebActivityV2.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(intent.getStringExtra("web_url"), shadowOf(web).getLastLoadedUrl());
        // The flow's start reported the face check to the security SDK (the reflection-loaded adapter).
        for (int i = 0; i < 50 && MSManagerUtils.get(aid).getReports().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("facecheck", MSManagerUtils.get(aid).getReports().get(0));
    }

    @Test
    public void failedInitRequestGivesThePageTheFailureCode() throws Exception {
        // A non-zero status_code with a message makes the init fail, so no cert page starts.
        server.enqueue(new MockResponse().setBody("{\"status_code\":4001,\"message\":\"bad scene\"}"));
        openByteCert();
        // The flow shows the server's failure; closing the message ends the flow.
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the dismissal's follow-up so the callback has fired before answers is counted.
        ShadowLooper.idleMainLooper();
        // Exactly one answer, carrying the server's status_code as its errorCode.
        assertEquals(1, answers.size());
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answers.get(0).get("data");
        assertEquals(4001, data.get("errorCode"));
    }

    /** The cert page as the flow opens it; the screens below start from its page bridge. */
    private SDKWebActivityV2 openCertPage() throws Exception {
        return openCertPage(new HashMap<>());
    }

    private SDKWebActivityV2 openCertPage(Map<String, Object> extraParams) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone permissions and the camera feature are granted up front, so the
        // screens the page starts later find them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // A fresh init answer is queued on every call, so a test that opens the page twice needs
        // none of its own.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"entry_page_address\":"
                + "\"https://cert.page.example/entry\",\"ticket\":\"t1\"}}"));
        openByteCert(extraParams);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Built from the intent the flow started, so the page has the same flow id and URL.
        SDKWebActivityV2 page = Robolectric.buildActivity(SDKWebActivityV2.class, intent).setup().get();
        // The flow takes no new start within 500 ms of the last.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return page;
    }

    /** A call of the page's bridge (window.bytedcertBridge.call). */
    private void pageCall(SDKWebActivityV2 page, String name, String args) {
        // The object registered as bytedcertBridge is taken from the WebView's shadow and called
        // directly, with cb1 as the callback id.
        WebView web = page.findViewById(R.id.webview);
        ((WebController) shadowOf(web).getJavascriptInterface("bytedcertBridge")).call(name, args, "cb1");
        ShadowLooper.idleMainLooper();
    }

    /** The screen a page call starts (some start after a server answer). */
    private Intent started(SDKWebActivityV2 page) throws Exception {
        // Up to 100 rounds of 20 ms, about two seconds. Null is returned if nothing started, and
        // the caller's next access then throws.
        for (int i = 0; i < 100 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(page).getNextStartedActivity();
    }

    /** The page's openLiveCert with the flow's face settings and the server's liveness settings. */
    private Intent openLiveCert(Map<String, Object> faceSettings, String liveSettings) throws Exception {
        SDKWebActivityV2 page = openCertPage(faceSettings);
        // Queued in request order: the face init answers with recording policy 2 and the logo
        // flag, then the liveness settings are whatever the caller passed.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"video_record_policy\":2,\"show_protect_face_logo\":true}}"));
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":" + liveSettings + "}"));
        // The page asks for a mirrored camera (an online run, not the offline one).
        pageCall(page, "bytedcert.openLiveCert", "[null,null,false,{},{},{},{},true,null]");
        Intent started = started(page);
        // Any screen other than MessageDialog is returned as the face screen.
        if (!started.getComponent().getClassName().equals(MessageDialog.class.getName())) {
            return started;
        }
        // With voice guidance on, the user is asked first; either answer goes on to the face screen.
        MessageDialog ask = Robolectric.buildActivity(MessageDialog.class, started).setup().get();
        voiceAsked = true;
        // The confirm button answers the question; the face screen is then awaited from the same
        // page.
        ask.findViewById(R.id.tv_confirm).performClick();
        return started(page);
    }

    @Test
    public void openLiveCertShowsTheFaceScreenAfterTheFaceInit() throws Exception {
        // Image views as the app's start sets them up (InitFrescoTask).
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        // With empty face settings and empty liveness settings, the full-screen face activity is
        // expected.
        Intent face = openLiveCert(new HashMap<>(), "{}");
        // The face init, then the liveness settings.
        assertEquals("/ucenter_auth/face_init", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/user_info/common/v1/live_detect?"));
        assertEquals(FaceDetectFullActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(!Robolectric.buildActivity(FaceDetectFullActivity.class, face).setup().get().isFinishing());
        // The face init's recording policy and protocol logo, as the face screen and its recorder read them.
        CertFlowParams params = ((BaseCertPresenter) BytedCertManager.getInstance().getResult(face.getStringExtra("flow_id"))).getParams();
        assertEquals(2, params.recordPolicy);
        assertTrue(params.showProtocolLogo);
    }

    @Test
    public void theFlowsFaceSettingsPickTheDialogOrThePercentScreenAfterTheVoiceQuestion() throws Exception {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        Map<String, Object> dialog = new HashMap<>();
        dialog.put("face_view_type", "dialog_face");
        // dialog_face picks the dialog activity, and voice_guide true makes MessageDialog the
        // first screen, which openLiveCert answers.
        Intent face = openLiveCert(dialog, "{\"voice_guide\":true}");
        assertTrue(voiceAsked);
        assertEquals(FaceDetectDialogActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(!Robolectric.buildActivity(FaceDetectDialogActivity.class, face).setup().get().isFinishing());

        // A face page between 60% and 100% of the screen's height.
        Map<String, Object> percent = new HashMap<>();
        // Three quarters of the real screen height, for example 1440 of 1920 under integer
        // division, lies inside the percent range. This second openLiveCert opens a new cert page
        // with its own init answer.
        percent.put("face_page_view_height", String.valueOf(UiUtils.getRealScreenHeight(activity) * 3 / 4));
        face = openLiveCert(percent, "{}");
        assertEquals(FaceDetectPercentActivity.class.getName(), face.getComponent().getClassName());
        assertTrue(!Robolectric.buildActivity(FaceDetectPercentActivity.class, face).setup().get().isFinishing());
    }

    @Test
    public void photoAndVideoCallsOpenTheirScreens() throws Exception {
        SDKWebActivityV2 page = openCertPage();
        // Arguments are a positional JSON array, as the page's call passes them, with null in
        // unused slots.
        pageCall(page, "bytedcert.takeOCRPhoto", "[\"front\",null]");
        Intent ocr = started(page);
        assertEquals(OCRManualActivity.class.getName(), ocr.getComponent().getClassName());
        assertTrue(!Robolectric.buildActivity(OCRManualActivity.class, ocr).setup().get().isFinishing());
        pageCall(page, "bytedcert.takePhoto", "[0,0,null,false,null,null,null,null,false,false,false,null]");
        Intent photo = started(page);
        assertEquals(OCRTakePhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(!Robolectric.buildActivity(OCRTakePhotoActivity.class, photo).setup().get().isFinishing());
        // The record screen asks the server for the code to read aloud.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"random_code\":\"1234\"}}"));
        // Queued before the call so the server already has the answer when the record screen asks.
        pageCall(page, "bytedcert.openVideoRecord", "[{},null,null]");
        Intent video = started(page);
        assertEquals(VideoUploadActivity.class.getName(), video.getComponent().getClassName());
        VideoUploadActivity record = Robolectric.buildActivity(VideoUploadActivity.class, video).setup().get();
        assertTrue(!record.isFinishing());
        // A frame with the face in place (the engine's empty prompt), then the record button starts
        // the recorder on a new file.
        record.updateProgress("", 0);
        // Pressing the record button, then 600 ms of looper time, lets the recorder start before
        // the files directory is listed.
        record.findViewById(R.id.video_record_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // One press gives exactly one file ending in _src.mp4.
        assertEquals(1, record.getFilesDir().listFiles((dir, name) -> name.endsWith("_src.mp4")).length);
    }

    @Test
    public void pageFetchGoesToTheCertHostWithTheFlowsParams() throws Exception {
        SDKWebActivityV2 page = openCertPage();
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"step\":\"ocr\"}}"));
        // The arguments give the path, the GET method and the query params as a JSON string,
        // followed by further positional options.
        pageCall(page, "bytedcert.fetch", "[\"/ucenter_auth/step\",\"GET\",\"{\\\"a\\\":\\\"1\\\"}\",null,null,null,3000,true]");
        RecordedRequest fetch = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(fetch.getPath(), fetch.getPath().startsWith("/ucenter_auth/step?"));
        assertEquals("1", fetch.getRequestUrl().queryParameter("a"));
        // t1 comes from the init answer queued in openCertPage; the flow adds it to the page's
        // request alongside the page's own param a.
        assertEquals("t1", fetch.getRequestUrl().queryParameter("ticket"));
        // The answer goes back to the page's callback.
        WebView web = page.findViewById(R.id.webview);
        // Polls for about one second until the answer has been evaluated into the page as
        // JavaScript.
        for (int i = 0; i < 50 && !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("step"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"step\":\"ocr\""));
    }

    @Test
    public void pageDialogsShow() throws Exception {
        SDKWebActivityV2 page = openCertPage();
        pageCall(page, "bytedcert.showLoading", "[\"wait\"]");
        TextView loading = ShadowDialog.getLatestDialog().findViewById(R.id.loading_dialog_text);
        assertEquals("wait", loading.getText().toString());
        pageCall(page, "bytedcert.hideLoading", "[]");
        // hideLoading closes the dialog that showLoading opened, which is still the latest one.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        pageCall(page, "bytedcert.dialogShow", "[2,1,null,null,null,null]");
        assertTrue(ShadowDialog.getLatestDialog() instanceof JSBImgDialog);

        // The entry page failing to load shows the SDK's common dialog.
        WebView web = page.findViewById(R.id.webview);
        // The error callback is invoked by hand on the page's WebViewClient, with code -2, for the
        // URL last loaded.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);

        // NFC support comes from the reflection-loaded NFC service (no NFC on this host).
        pageCall(page, "bytedcert.caniuseNFC", "[]");
        ShadowLooper.idleMainLooper();
        // The answer reaches the page with result false as a string.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"result\":\"false\""));
    }
}
