/*
 * Tests InitShareSdkTask and the share config it builds, with AppContextManager initialised first
 * wherever the app id is needed. The first test runs the task through InitTaskRun.alone for
 * MAIN_ONCREATE2SUPER and checks what the config carries. It then finds the single id listener
 * left in AppLog's private idListeners list and calls it with an empty id. The second test drives
 * the config's download field against a MockWebServer, once to success and once into repeated
 * server errors, using an anonymous listener that records each callback as a step. The third test
 * feeds a progress report with a zero length straight to ShareDownloadListener.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.lifeservice.crm.InitTaskRun;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IIdListener;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.ug.sdk.share.a_2;
import com.bytedance.ug.sdk.share.api.a.g;
import com.bytedance.ug.sdk.share.api.b.u;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * InitShareSdkTask as InitTaskRegistry lists it (main thread, MAIN_ONCREATE2SUPER), run through
 * the real InitScheduler: the share SDK gets the application, and its registration with the app's
 * hooks waits for a device id: an id callback while there is none registers nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = InitShareSdkTaskTest.App.class)
public class InitShareSdkTaskTest {
    /**
     * An empty subclass lets Robolectric start ShellApplication as the application for these
     * tests.
     */
    public static class App extends ShellApplication {
    }

    @Test
    public void registrationWaitsForADeviceId() throws Exception {
        // Gives AppContextManager the application before the task reads the app id; the params
        // block sets nothing.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        InitTaskRun.alone(InitPeriod.MAIN_ONCREATE2SUPER, "initShareSdkTask", new InitShareSdkTask(), true, 10.497513F);

        assertSame(RuntimeEnvironment.getApplication(), a_2.application());
        assertNull(a_2.config());
        u config = InitShareSdkTask.Companion.getShareConfig();
        // The host info value is expected to be the app id as a string.
        assertEquals(String.valueOf(AppContextManager.getAppId()), config.hostInfo.a());
        assertTrue(config.debug);

        // the analytics SDK's id callback, with no device id (no registration yet): nothing registered
        Field f = AppLog.class.getDeclaredField("idListeners");
        // idListeners is private and static, so it is opened by reflection and read with a null
        // target.
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<IIdListener> listeners = (List<IIdListener>) f.get(null);
        // Exactly one listener is expected: the one left by the task run above.
        assertEquals(1, listeners.size());
        listeners.get(0).a("", 0L, true);
        assertNull(a_2.config());
    }

    /** The share SDK's file download hook: a file is saved; a server error is retried five times, then fails. */
    @Test
    public void downloadHookSavesOrFailsAfterRetries() throws Exception {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        List<String> steps = new ArrayList<>();
        // Each callback appends a step string, so the order of start, progress, done or failure
        // can be compared.
        g listener = new g() {
            public void a() { steps.add("start"); }
            public void a(int progress) { steps.add("progress " + progress); }
            public void b() { steps.add("done"); }
            public void a(Throwable e) { steps.add("failed " + e); }
            public void c() { steps.add("canceled"); }
        };
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The server serves responses in order: the first request gets the body "card", and the
        // next six all get 500.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("card"));
            for (int i = 0; i < 6; i++) server.enqueue(new MockResponse().setResponseCode(500));
            server.start();
            com.bytedance.ug.sdk.share.api.b.d hook = InitShareSdkTask.Companion.getShareConfig().download;

            // The first download takes the "card" response and saves it as card.png in the cache
            // directory.
            hook.a(null, "card.png", dir.getPath(), server.url("/card.png").toString(), listener);
            // The download completes asynchronously, so waitFor polls until a step starting with
            // "done" appears.
            waitFor(steps, "done");
            assertEquals(Arrays.asList("start", "progress 100", "done"), steps);
            assertEquals("card", new String(Files.readAllBytes(new File(dir, "card.png").toPath())));

            steps.clear();
            hook.a(null, "gone.png", dir.getPath(), server.url("/gone.png").toString(), listener);
            waitFor(steps, "failed");
            // 7 requests in total: 1 for card.png, plus 6 for gone.png, which are a first try and
            // five retries all answered with 500.
            assertEquals(7, server.getRequestCount());
            assertEquals("start", steps.get(0));
            // The failure step carries the exception text, which is expected to include 500; the
            // message argument shows the actual step if it does not.
            assertTrue(steps.get(1), steps.get(1).startsWith("failed") && steps.get(1).contains("500"));
        }
    }

    /** A progress report while the file's length is unknown (given as 0) reads as 0 percent. */
    @Test
    public void progressOfUnknownLengthIsZero() {
        List<Integer> progress = new ArrayList<>();
        g listener = new g() {
            public void a() { }
            public void a(int p) { progress.add(p); }
            public void b() { }
            public void a(Throwable e) { }
            public void c() { }
        };
        DownloadInfo info = new DownloadInfo(1, "https://files.test/card.png", "/tmp", "card.png");
        info.setBytes(4, 0);
        new ShareDownloadConfigImpl.ShareDownloadListener(listener).onProgress(info);
        // With the length given as 0, the single progress report is expected to be 0.
        assertEquals(Arrays.asList(0), progress);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so posted
     * callbacks run; on timeout it returns quietly and the assertions that follow fail.
     */
    private static void waitFor(List<String> steps, String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String s : steps) if (s.startsWith(prefix)) return;
            Thread.sleep(10);
        }
    }
}
