/*
 * Runs the Fresco init task alone on a background thread in its period. It then reads, by
 * reflection, the pipeline config that ImagePipelineFactory holds, to check the fetcher,
 * downsampling and retry intervals. Next it drives the config's request listeners by hand with one
 * success and one failure. The monitoring output is checked in two places: the APM reports that
 * mention image_monitor_v2, and the log lines under the FrescoMediaChooserMonitor tag, which the
 * media chooser's engine adds once it is initialised.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bytedance.lifeservice.crm.InitTaskRun;
import com.bytedance.apm.ApmAgent;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.net.RetryInterceptManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * InitFrescoTask as InitTaskRegistry lists it (background, SPLASH_ONCREATE2SUPER), run through the
 * real InitScheduler: Fresco is set up with the task's fetcher and monitor listener, and each
 * image request, loaded or failed, is reported under image_monitor_v2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = InitFrescoTaskTest.App.class)
public class InitFrescoTaskTest {
    public static class App extends ShellApplication {
    }

    /**
     * Filters ApmAgent.recentReports() down to image monitor entries and keeps their order, so the
     * test can index the first and second report.
     */
    private static List<String> imageReports() {
        List<String> out = new ArrayList<>();
        for (String r : ApmAgent.recentReports()) if (r.contains("image_monitor_v2")) out.add(r);
        return out;
    }

    @Test
    public void imageRequestsAreReported() throws Exception {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        // false runs the task off the main thread, as the registry lists it for this period.
        InitTaskRun.alone(InitPeriod.SPLASH_ONCREATE2SUPER, "InitFrescoTask", new InitFrescoTask(), false, 30.547264F);
        assertTrue(Fresco.hasBeenInitialized());

        // the requests are told to the pipeline's request listeners as the producers would
        Field f = ImagePipelineFactory.class.getDeclaredField("mConfig");
        f.setAccessible(true);
        ImagePipelineConfig config = (ImagePipelineConfig) f.get(ImagePipelineFactory.getInstance());
        assertTrue(config.getNetworkFetcher() instanceof com.facebook.net.d);
        assertTrue(config.isDownsampleEnabled());
        // These are the global retry intervals the task installs, compared in order.
        assertEquals(Arrays.asList(3000, 5000, 15000), RetryInterceptManager.a().globalIntervals());
        ImageRequest ok = ImageRequest.fromUri(Uri.parse("https://img.test/a.png"));
        ImageRequest missing = ImageRequest.fromUri(Uri.parse("https://img.test/missing.png"));
        // the media chooser's engine (MainMediaFragment.onCreate) registers its monitor for the statistics
        com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings.INSTANCE.getImageEngine().init();
        // Every listener gets the same four calls in the same order: start r1, start r2, r1
        // succeeds, r2 fails. The request ids pair each start with its end.
        for (RequestListener l : config.getRequestListeners()) {
            l.onRequestStart(ok, null, "r1", false);
            l.onRequestStart(missing, null, "r2", false);
            l.onRequestSuccess(ok, "r1", false);
            l.onRequestFailure(missing, "r2", new IOException("404"), false);
        }
        List<String> reports = imageReports();
        // Exactly two reports, one per finished request. a.png's report comes first and
        // missing.png's second.
        assertEquals(2, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("a.png") && reports.get(0).contains("\"success\":true"));
        assertTrue(reports.get(1), reports.get(1).contains("missing.png") && reports.get(1).contains("\"success\":false"));
        List<ShadowLog.LogItem> monitor = ShadowLog.getLogsForTag("FrescoMediaChooserMonitor");
        // Four lines for the two requests. The lines at index 0 and 2 each begin with one
        // request's uri.
        assertEquals(4, monitor.size());
        assertTrue(monitor.get(0).msg.startsWith("uri:https://img.test/a.png"));
        assertTrue(monitor.get(2).msg.startsWith("uri:https://img.test/missing.png"));
    }
}
