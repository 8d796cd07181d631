/*
 * Binds a proxy IFeedbackDepend, then asks IFeedbackService to open ScreenShotEditActivity on a
 * real PNG. The test draws one stroke on the DoodleView, presses send, and waits for the feedback
 * page schema to be opened. The proxy records the schema given to openSchema and answers false or
 * null for every other method. The send step does not finish within the click, so the test polls
 * while idling the main looper. A second test checks that a file that does not exist starts
 * nothing.
 */
package com.bytedance.lifeservice.crm.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackDepend;
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackService;
import com.bytedance.lifeservice.crm.uikit.screenshot.DoodleView;
import com.bytedance.lifeservice.crm.TestPageHost;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The bound feedback service opens the screenshot editor; a painted screenshot is stored and the feedback page opened. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ScreenShotEditTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicReference<String> openedSchema = new AtomicReference<>();

    @Before
    public void setUp() {
        KevaBuilder.getInstance().setContext(app);
        TestPageHost.quietStart(app);
        // Bound as a singleton through ServiceManager, so the feedback code gets this proxy
        // whenever it asks for IFeedbackDepend.
        ServiceManager.get().bind(IFeedbackDepend.class, () -> (IFeedbackDepend) Proxy.newProxyInstance(
                IFeedbackDepend.class.getClassLoader(), new Class<?>[]{IFeedbackDepend.class}, (p, m, a) -> {
                    if (m.getName().equals("openSchema")) {
                        // The schema is the second argument of openSchema; returning true reports
                        // it as opened.
                        openedSchema.set((String) a[1]);
                        return true;
                    }
                    // A null returned for a primitive boolean would throw when unboxed, so boolean
                    // methods get false and all others get null.
                    return m.getReturnType() == boolean.class ? false : null;
                })).asSingleton();
    }

    /**
     * Down time and event time are both now, with meta state 0, which is enough for the doodle
     * view to read the position.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void paintedScreenshotIsStoredAndTheFeedbackPageOpens() throws Exception {
        File shot = new File(app.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Writes a real 40x30 PNG to disk so the editor has a decodable file behind the Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IFeedbackService service = ServiceManager.get().getService(IFeedbackService.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Returns true only when the editor was started, and the started intent must target
        // ScreenShotEditActivity.
        assertTrue(service.startScreenshotEditActivity(host, Uri.fromFile(shot), 1));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ScreenShotEditActivity.class.getName(), started.getComponent().getClassName());

        ScreenShotEditActivity activity = Robolectric.buildActivity(ScreenShotEditActivity.class, started).setup().get();
        // Clear starts disabled because nothing has been painted yet.
        assertFalse(activity.findViewById(R.id.ivClear).isEnabled());
        activity.findViewById(R.id.tvPaint).performClick();
        DoodleView doodle = activity.findViewById(R.id.ivScreenshot);
        // DOWN, MOVE and UP form one stroke in paint mode, and that stroke is what enables Clear.
        doodle.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        doodle.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 5, 5));
        doodle.onTouchEvent(touch(MotionEvent.ACTION_UP, 9, 9));
        assertTrue(activity.findViewById(R.id.ivClear).isEnabled());

        activity.findViewById(R.id.btnSend).performClick();
        // Polls up to 100 times at 20 ms each, about two seconds in total. Each round idles the
        // main looper so posted work can run, and the loop stops as soon as openSchema has been
        // called.
        for (int i = 0; i < 100 && openedSchema.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The edited screenshot is stored in the screen_shot repo under bd_feedback_screen_shot.
        assertNotNull(Keva.getRepo("screen_shot").getString("bd_feedback_screen_shot", null));
        assertEquals(ScreenShotEditActivity.Companion.getWebViewSchemeUrl(), openedSchema.get());
    }

    @Test
    public void missingScreenshotOpensNoEditor() {
        IFeedbackService service = ServiceManager.get().getService(IFeedbackService.class);
        // For a Uri pointing to a file that does not exist, the service returns false and starts
        // no activity.
        assertFalse(service.startScreenshotEditActivity(app, Uri.fromFile(new File(app.getCacheDir(), "none.png")), 1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
