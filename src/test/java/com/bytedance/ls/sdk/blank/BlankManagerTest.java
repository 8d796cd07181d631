/*
 * Tests the blank-page detection path. BlankManager.start takes a BlankConfig, register hands out
 * a BlankTaskController for a page view, and the config's JSON callback gets a report when the
 * activity is torn down. A second test shows a disabled config makes register return null. A third
 * runs the app's experiment and blank-detect start tasks against a local experiment server, so the
 * remote value switches detection on.
 */
package com.bytedance.ls.sdk.blank;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.bytedance.ls.sdk.blank.core.BlankTaskController;

import org.json.JSONObject;
import com.bytedance.dataplatform.TaskExecutor;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.lifeservice.crm.app_base.inittask.InitAbTestTask;
import com.bytedance.lifeservice.crm.app_base.inittask.InitBlankDetectTask;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Blank detection as the app starts it: start(config), register(page view), detection, report on leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlankManagerTest {

    @Test
    public void pageIsDetectedAndReportedWhenThePageCloses() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        // The events and their JSON fill two parallel lists through the callback, so index 0 of
        // each belongs to the same report.
        List<JSONObject> data = new CopyOnWriteArrayList<>();
        BlankConfig config = new BlankConfig();
        config.setEnable(true);
        // With no start delay the task can reach LOOPING soon after register; the period is set to
        // 700.
        config.setDelayTime(0);
        config.setPeriodTime(700);
        config.setJsonCallback((event, json) -> {
            events.add(event);
            data.add(json);
        });
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        ComponentActivity activity = controller.get();
        BlankManager.INSTANCE.start(activity, config);

        // A white 200 x 400 view, measured and laid out by hand so it has a real size before
        // register.
        View page = new View(activity);
        page.setBackgroundColor(Color.WHITE);
        activity.setContentView(page, new ViewGroup.LayoutParams(200, 400));
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 200, 400);

        BlankTaskController task = BlankManager.INSTANCE.register(activity, PageType.WEB, page, "https://page.test/a", 0);
        assertNotNull(task);
        // One controller per page view while it runs.
        assertSame(task, BlankManager.INSTANCE.register(activity, PageType.WEB, page, "https://page.test/a", 0));

        // Polls every 50 ms, for at most 5 seconds, until the task is looping, then waits 300 ms
        // more before closing the activity.
        long deadline = System.currentTimeMillis() + 5000;
        while (task.getStatus() != TaskStatus.LOOPING && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        // Pausing, stopping and destroying the activity ends the task, and idling the main looper
        // lets the report on leave run before the asserts.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        assertEquals(TaskStatus.STOP, task.getStatus());
        // The first callback event is ls_blank, and its JSON echoes the page URL and type.
        assertEquals("ls_blank", events.get(0));
        JSONObject result = data.get(0);
        assertEquals("https://page.test/a", result.getString("url"));
        assertEquals(PageType.WEB.value(), result.getString("page_type"));
        // A white page is blank (1); its 40-row capture splits evenly into the 20 slices.
        assertEquals(1, result.getInt("blank_type"));
        assertTrue(result.has("stop_type"));
    }

    @Test
    public void disabledDetectionHandsOutNoController() {
        BlankConfig config = new BlankConfig();
        config.setEnable(false);
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        BlankManager.INSTANCE.start(activity, config);
        assertNull(BlankManager.INSTANCE.register(activity, PageType.WEB, new View(activity), "https://page.test/b", 0));
    }
    @Test
    public void theAppsStartTaskStartsDetectionWhenTheRemoteConfigEnablesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app context is initialised before the start tasks run.
        com.bytedance.ies.ugc.appcontext.AppContextManager.INSTANCE.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        try (MockWebServer server = new MockWebServer()) {
            // The reply switches on ls_blank_detect_config with val.enable set to true.
            server.enqueue(new MockResponse().setBody("{\"data\":{\"ls_blank_detect_config\":{\"val\":{\"enable\":true},\"vid\":\"1\"}}}"));
            // The server binds to loopback on a free port, and lsc.abtest.base_url is pointed at
            // it.
            server.start(InetAddress.getLoopbackAddress(), 0);
            System.setProperty("lsc.abtest.base_url", "http://127.0.0.1:" + server.getPort());
            // the experiment task of the app's start fetches the values from the experiment host
            new InitAbTestTask().run();
            // Waits on an empty task submitted to TaskExecutor, then up to 5 seconds for the
            // request itself, so the fetch has gone out before its path is checked.
            TaskExecutor.submit(() -> { }).get();
            assertEquals("/common", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        }
        // After the server closes, the blank-detect start task runs, and register now hands out a
        // controller, unlike with a disabled config.
        new InitBlankDetectTask().run();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        assertNotNull(BlankManager.INSTANCE.register(activity, PageType.WEB, new View(activity), "https://page.test/c", 0));
    }
}
