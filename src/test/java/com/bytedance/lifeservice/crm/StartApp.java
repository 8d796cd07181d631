/*
 * Drives the app the way a user would, one process per JVM. start chooses the first intent from
 * the carried intent, the privacy check, a deep link or the launcher. It copies the kept data dir
 * into Robolectric's temp data dir before the application exists, then calls open. open resolves
 * each intent: when the intent targets another process, it saves the data and runs a child JVM
 * with the taps still left. Otherwise it builds the activity, prints its screen and calls follow,
 * which opens whatever that activity started. Each tap in start goes through follow the same way.
 * The taps queue, dataDir and shown are shared across these calls.
 */
package com.bytedance.lifeservice.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric (see README): the application from the manifest, then the
 * launcher activity or the activity that -Dstart.link (a deep link) or -Dstart.action opens, then
 * the taps of -Dstart.taps (view id names, comma separated), following each activity started and
 * printing each screen that shows; the last is saved to target/screen.png. Not part of the test run.
 * Robolectric runs one process per JVM, so each of the app's processes runs in a JVM of its own as
 * its own application (ShadowProcessName names it), on one app data dir kept between runs as a
 * device keeps it (-Dstart.data, default target/start-data). With no agreement stored there (a
 * first start), this JVM is the ":privacy" process and opens what the main process starts then
 * (PrivacyAgreementActivity; the main process would wait for this one, and under one process per
 * JVM its wait ends it). An activity started for another process (agreeing, with no main process
 * listening, starts the launcher) runs next in a new JVM, with this one's data and the taps left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowProcessName.class)
public class StartApp {
    private static final String PACKAGE = "com.bytedance.lifeservice.crm";
    /**
     * Made absolute because its string is handed to child JVMs as start.data.
     */
    private final Path data = Paths.get(System.getProperty("start.data", "target/start-data")).toAbsolutePath();
    /**
     * Consumed front to back by start. Whatever is left when an intent goes to another process
     * becomes that process's start.taps.
     */
    private final Deque<String> taps = new ArrayDeque<>();
    /**
     * Robolectric's data dir for the package, which the app reads and writes. It is filled from
     * data before the application is created.
     */
    private Path dataDir;
    /**
     * The decor view of the latest screen, either a showing dialog or the activity. It is the
     * source of the final screenshot.
     */
    private View shown;

    @Test
    public void start() throws Exception {
        // Splitting an empty string gives one empty entry, hence the check. For example, "a,,b"
        // queues a then b.
        for (String tap : System.getProperty("start.taps", "").split(",")) if (!tap.isEmpty()) taps.add(tap);
        // Set only when a parent JVM started this one from open.
        String carried = System.getProperty("start.intent", "");
        Intent intent = carried.isEmpty() ? null : Intent.parseUri(carried, Intent.URI_INTENT_SCHEME);
        // parseUri starts from ACTION_VIEW. An intent that carried no action, such as one aimed at
        // a class, gets back its null action so it resolves as it did in the parent.
        if (intent != null && !carried.contains(";action=")) intent.setAction(null); // parseUri's default
        // Only a fresh start checks for the agreement; a child carrying an intent goes where its
        // parent sent it.
        if (intent == null && !Files.exists(data.resolve("files/privacy_agreement_agreed"))) {
            // Must happen before getApplication below. With lazy loading, the application is
            // created there and already reads its process name.
            System.setProperty("start.process", PACKAGE + ":privacy");
            intent = new Intent().setClassName(PACKAGE, PrivacyAgreementActivity.class.getName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Copied before the application is created, so its startup sees the files a previous run
        // left.
        dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir");
        copy(data, dataDir);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " in " + Application.getProcessName());
        // Chosen after the application exists because the launcher lookup needs its package
        // manager.
        if (intent == null) {
            String link = System.getProperty("start.link", "");
            intent = link.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(System.getProperty("start.action", Intent.ACTION_VIEW), Uri.parse(link));
        }
        // Returns the activity now on top in this JVM, or null when the intent was handed to
        // another JVM or resolved to nothing.
        Activity activity = open(app, intent);
        while (activity != null && !taps.isEmpty()) {
            String tap = taps.poll();
            // A showing dialog is searched first, so taps reach its buttons ahead of views behind
            // it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // An unknown name gives id 0. A tap whose view is not found is reported and dropped,
            // and the loop moves to the next tap.
            int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null) view = activity.findViewById(id);
            System.out.println("tap " + tap + (view == null ? ": no such view" : ""));
            if (view != null) {
                view.performClick();
                idle();
                // Moves to any activity the click started, possibly in another JVM, in which case
                // the result is null and the loop ends.
                activity = follow(app, activity);
            }
        }
        // Null means another JVM took over, after this one already saved its data, or nothing
        // could be opened. Either way there is no screen to save.
        if (activity == null) return;
        // Written back so the next run, or the next process, starts from this state, as a device
        // would keep it.
        copy(dataDir, data);
        ScreenCheck.picture(shown, "target/screen.png");
        System.out.println("screenshot: target/screen.png");
    }

    private Activity open(Application app, Intent intent) throws Exception {
        // Resolves against the manifest that Robolectric loaded, so explicit and implicit intents
        // both work.
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("no activity for " + intent);
            return null;
        }
        // An activity with no process attribute runs in the default process, which is named after
        // the package.
        String process = Objects.toString(info.activityInfo.processName, app.getPackageName());
        if (!process.equals(Application.getProcessName())) {
            // Saved before the child starts so it sees every write this JVM made.
            copy(dataDir, data);
            System.out.println("start process " + process + " for " + intent);
            // The child also gets the taps still queued. This JVM stops here, and its remaining
            // flow continues in the child.
            int status = runProcess(Map.of("start.intent", intent.toUri(Intent.URI_INTENT_SCHEME),
                    "start.taps", String.join(",", taps), "start.data", data.toString()), System.out::println);
            // A child that fails, such as JUnitCore reporting a failed test, fails this run too.
            if (status != 0) throw new AssertionError("process " + process + " ended with " + status);
            return null;
        }
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("open: " + cls.getName() + " " + intent);
        // setup() runs create, start and resume; idle then runs what those steps posted, so the
        // screen is complete before printing.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog showing over the activity counts as the screen.
        shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("screen: " + cls.getName() + (shown == activity.getWindow().getDecorView() ? "" : " (dialog)"));
        print(shown, "  ");
        // Follows at once, so an activity that starts another during startup, such as a splash, is
        // passed through to what it opens.
        return follow(app, activity);
    }

    private Activity follow(Application app, Activity activity) throws Exception {
        // Activity starts are checked before starts made through the application context. open and
        // follow recurse until an activity starts nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        return next == null ? activity : open(app, next);
    }

    /**
     * Runs StartApp in a new JVM (the same JVM options, class path and lsc.* / robolectric.* settings)
     * with the given start.* settings; hands each output line on and returns the exit status.
     */
    public static int runProcess(Map<String, String> settings, Consumer<String> out) throws Exception {
        List<String> cmd = new ArrayList<>();
        // The running java executable, or plain java on the path when the handle cannot give it.
        cmd.add(ProcessHandle.current().info().command().orElse("java"));
        // Reuses this JVM's options, such as heap size and agents, so the child behaves the same
        // way.
        cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        for (String name : System.getProperties().stringPropertyNames()) {
            // Copies the lsc.* and robolectric.* properties; start.* values come only from
            // settings.
            if (name.startsWith("lsc.") || name.startsWith("robolectric.")) cmd.add("-D" + name + "=" + System.getProperty(name));
        }
        settings.forEach((name, value) -> cmd.add("-D" + name + "=" + value));
        // JUnitCore runs the single test start in the child and exits non-zero when it fails.
        cmd.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", StartApp.class.getName()));
        // Merging stderr into stdout means one stream carries all output, keeping the lines in
        // order.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            // The output is read to the end before waitFor, so a child writing a lot never blocks
            // on a full pipe.
            reader.lines().forEach(out);
        }
        return process.waitFor();
    }

    /**
     * Merges one tree into another, overwriting same-named files and leaving extra files at the
     * target. A missing source does nothing.
     */
    private static void copy(Path from, Path to) throws Exception {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> paths = Files.walk(from)) {
            // walk lists a directory before its contents, so each target directory exists before
            // files are copied into it.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Maps the same relative path under to; for example, from/files/x becomes
                // to/files/x.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(target);
                else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints the visible view tree, one view per line, indented two spaces per level. An invisible
     * or gone view is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = ScreenCheck.idName(view);
        // A view with no id name prints nothing in that place.
        if (!id.isEmpty()) id = " " + id;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
