/*
 * One Robolectric test of SafeToastUtils.show with two contexts: the application context, which
 * gets a platform toast centred on screen, and a ContextWrapper implementing CustomToastHost,
 * which records the call instead. The final count shows that the host path adds no platform toast.
 */
package com.bytedance.android.standard.tools.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The media chooser shows its notices with SafeToastUtils.show(context, text): a toast host draws its own, else a centred Toast. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SafeToastUtilsTest {

    @Test
    public void hostContextDrawsItsOwnToastOtherwiseThePlatformShowsIt() {
        Context app = RuntimeEnvironment.getApplication();
        SafeToastUtils.show(app, "gif");
        assertEquals("gif", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

        List<String> drawn = new ArrayList<>();
        class Host extends ContextWrapper implements CustomToastHost {
            Host() { super(app); }
            /**
             * Message, duration and gravity are joined by colons so one string comparison checks
             * all three.
             */
            @Override public void showCustomToast(int type, String message, int duration, int gravity) {
                drawn.add(message + ":" + duration + ":" + gravity);
            }
            @Override public void showCustomLongToast(int type, String message) { drawn.add("long"); }
        }
        SafeToastUtils.show(new Host(), "long image");
        // Duration 2000 and gravity 17, the value of Gravity.CENTER, are what show passes to the
        // host.
        assertEquals(List.of("long image:2000:17"), drawn);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
