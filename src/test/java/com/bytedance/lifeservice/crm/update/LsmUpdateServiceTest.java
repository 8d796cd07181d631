/*
 * Gets the IUpdateService bound in ServiceManager and points it at a fresh MockWebServer through
 * lsc.update.check_url, which setUp sets and tearDown clears. A newer version_code makes
 * isCanUpdate true and lets showUpdateDialog show CustomUpdateDialog. An equal version or a failed
 * check returns false and shows no dialog. checkUpdate reports -1 to its listener for an
 * unreadable answer and -2 when no url is set.
 */
package com.bytedance.lifeservice.crm.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.Await;
import com.bytedance.lifeservice.crm.update.dialog.CustomUpdateDialog;
import com.bytedance.lifeservice.crm.update.service.IUpdateService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.update.UpdateListener;

import java.util.concurrent.atomic.AtomicInteger;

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

/** AppHookProvider's path: the bound IUpdateService checks the update endpoint, then shows CustomUpdateDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LsmUpdateServiceTest {
    private MockWebServer server;
    private IUpdateService service;

    @Before
    public void setUp() throws Exception {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        server = new MockWebServer();
        server.start();
        // The property is read when a check runs, not once: the third test clears it mid-test and
        // the next check sends no request.
        System.setProperty("lsc.update.check_url", server.url("/check_version").toString());
        service = ServiceManager.get().getService(IUpdateService.class);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("lsc.update.check_url");
        server.shutdown();
    }

    @Test
    public void newerVersionShowsTheCustomDialogWithItsText() throws Exception {
        // 999999 is above the app's version code. The content's two lines, split at the newline,
        // become the two rows checked at the end.
        server.enqueue(new MockResponse().setBody("{\"version_code\":999999,\"title\":\"Version 9\","
                + "\"content\":\"Faster lists\\nFewer crashes\",\"download_url\":\"" + server.url("/app.apk") + "\"}"));
        // A forced check sends force=true as a query parameter.
        assertTrue(service.isCanUpdate(true));
        // takeRequest blocks until the check's request has reached the server.
        RecordedRequest request = server.takeRequest();
        assertEquals("/check_version", request.getRequestUrl().encodedPath());
        assertEquals("true", request.getRequestUrl().queryParameter("force"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setUpdateDialog is called before showUpdateDialog, in the same order in both dialog
        // tests.
        service.setUpdateDialog(activity, 1);
        service.showUpdateDialog(activity, 2, true, "update", "download");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomUpdateDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Version 9", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.ly_update_content_root)).getChildCount());
    }

    @Test
    public void sameVersionOrFailedCheckMeansNoUpdateAndNoDialog() throws Exception {
        // The app's own version code, so the answer's version is equal and not newer.
        long current = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).getLongVersionCode();
        server.enqueue(new MockResponse().setBody("{\"version_code\":" + current + ",\"title\":\"Same\"}"));
        assertFalse(service.isCanUpdate(false));
        // A 500 answer also counts as no update.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertFalse(service.isCanUpdate(false));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.setUpdateDialog(activity, 1);
        service.showUpdateDialog(activity, 2, true, "update", "download");
        // No dialog shows, because neither check found an update.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkUpdateTellsTheListenerFailureThenNoUpdate() throws Exception {
        // 99 is a sentinel; the waits below end once the listener has overwritten it.
        AtomicInteger choice = new AtomicInteger(99);
        UpdateListener listener = new UpdateListener() {
            public void onUpdateDialogChoice(int c) { choice.set(c); }
            public void onUpdateStateChanged(boolean b) { }
            public void onUpdateProgress(int a, int b, boolean c) { }
            public void onUpdateFinished(boolean a, boolean b) { }
            public void onETagReceived(int a, String b, boolean c) { }
        };
        // An answer that is not JSON makes the listener get -1.
        server.enqueue(new MockResponse().setBody("not json"));
        service.checkUpdate(1, listener, false);
        Await.until(() -> choice.get() != 99);
        assertEquals(-1, choice.get());

        // With no url set, the next check reports -2 and sends nothing, so the server's request
        // count stays at 1.
        System.clearProperty("lsc.update.check_url");
        choice.set(99);
        service.checkUpdate(1, listener, false);
        Await.until(() -> choice.get() != 99);
        assertEquals(-2, choice.get());
        assertEquals(1, server.getRequestCount());
    }
}
