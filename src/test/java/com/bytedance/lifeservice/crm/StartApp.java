package com.bytedance.lifeservice.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Starts the app under Robolectric (see README): the application from the manifest, then the
 * launcher activity or the activity that -Dstart.link (a deep link) or -Dstart.action opens, then
 * the taps of -Dstart.taps (view id names, comma separated), following each activity started.
 * Prints the screen on show and saves it to target/screen.png. Not part of the test run.
 * The app starts with the privacy agreement given (AgreedStart): a first start would wait for the
 * ":privacy" process, which Robolectric does not run, and the wait's timer ends the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = AgreedStart.application();
        System.out.println("application: " + app.getClass().getName());
        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(System.getProperty("start.action", Intent.ACTION_VIEW), Uri.parse(link));
        Activity activity = open(app, intent);
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.isEmpty() || activity == null) continue;
            View view = activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
            System.out.println("tap " + tap + (view == null ? ": no such view" : ""));
            if (view != null) {
                view.performClick();
                idle();
                activity = follow(app, activity);
            }
        }
        if (activity == null) return;
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static Activity open(Application app, Intent intent) throws Exception {
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("no activity for " + intent);
            return null;
        }
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("open: " + cls.getName() + " " + intent);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return follow(app, activity);
    }

    private static Activity follow(Application app, Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        return next == null ? activity : open(app, next);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
