/*
 * Checks the privacy agreement flow under Robolectric in three ways. The first test sets up
 * PrivacyManager by hand and drives the agreement dialog in this process. The second runs the
 * app's first start in a child JVM through StartApp, feeding it taps and reading its output lines.
 * The third enables Stark and checks that a privacy page's load goes through a registered WebView
 * lancet client. The first test relies on PrivacyManager.INSTANCE keeping its agreed state, so the
 * later waitForPrivacySigned call sees the agreement the dialog stored.
 */
package com.bytedance.lifeservice.crm.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.lifeservice.crm.R;
import com.bytedance.lifeservice.crm.StartApp;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.util.ObjectWrapper;
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient;
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy gate of a first start: the agreement dialog shows, a first refusal only asks again,
 * agreeing (with no main process waiting) stores the agreement and opens the launcher screen, and
 * a later start goes on without waiting; refusing ends the privacy process.
 * A plain Application: the test sets up PrivacyManager itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PrivacyGateTest {
    @Test
    public void agreementShowsAsksAgainOnRefusalAndAgreeingOpensTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        String main = app.getPackageName();
        // The main process is the package name and the privacy process is the package name plus
        // ":privacy". Activity.class is the screen that agreeing opens, which is what the check on
        // the started intent compares against.
        PrivacyManager.INSTANCE.init(app, new PrivacyManager.Config(main, main + ":privacy", Activity.class, null));
        // The fresh Robolectric application starts with nothing agreed. If state had leaked in,
        // the dialog's refusal path below would never be reached.
        assertFalse(PrivacyManager.INSTANCE.isAgreed());

        ActivityController<PrivacyAgreementActivity> controller =
                Robolectric.buildActivity(PrivacyAgreementActivity.class).setup();
        // setup() runs the activity through create, start and resume, so by now the dialog is both
        // shown and the latest dialog Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.findViewById(R.id.tv_privacy_auth_content);
        View doubleCheck = dialog.findViewById(R.id.tv_privacy_auth_double_check_content);
        assertEquals(View.VISIBLE, content.getVisibility());

        // A first refusal keeps the dialog up and only swaps the main text for the double-check
        // text. It stores nothing.
        dialog.findViewById(R.id.tv_disagree_privacy_auth).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, doubleCheck.getVisibility());
        assertFalse(PrivacyManager.INSTANCE.isAgreed());

        // Agreeing from the double-check state. Idling the main looper runs the posted work that
        // stores the agreement, dismisses the dialog, finishes the activity and starts the next
        // screen before the checks below.
        dialog.findViewById(R.id.ub_agree_privacy_auth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyManager.INSTANCE.isAgreed());
        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
        // getNextStartedActivity takes the oldest recorded start. Here that is the launcher screen
        // given in the config.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());

        // A later start of the main process finds the agreement and goes on without waiting.
        boolean[] result = new boolean[1];
        // The agreement is already stored, so the callback has run before this call returns. That
        // is why the next line can read the result without idling the looper.
        PrivacyManager.INSTANCE.waitForPrivacySigned(state -> result[0] = state);
        assertTrue(result[0]);
    }

    @Test
    public void refusingOnAFirstStartEndsThePrivacyProcess() throws Exception {
        // The app's first start in a JVM of its own (it ends that JVM): the second refusal, with no
        // main process listening, ends the process as PrivacyManager says, storing no agreement.
        Path data = Files.createTempDirectory("start-data");
        // Collects every output line of the child process so the checks below can search it.
        StringBuilder out = new StringBuilder();
        // start.data points the child at a new empty directory, so it is a first start with no
        // stored agreement. start.taps taps the refusal button twice: the first tap asks again and
        // the second refuses. robolectric.logging=stdout makes the exit log line reach the line
        // consumer.
        StartApp.runProcess(Map.of("start.data", data.toString(), "robolectric.logging", "stdout",
                "start.taps", "tv_disagree_privacy_auth,tv_disagree_privacy_auth"), line -> out.append(line).append('\n'));
        assertTrue(out.toString(), out.toString().contains(
                "Exiting process:com.bytedance.lifeservice.crm:privacy for reason: Exit process for main process died and agreement result false"));
        // No "start process" text means the main process was never started.
        assertFalse(out.toString().contains("start process"));
        // The agreement file under the child's data directory was never written.
        assertFalse(Files.exists(data.resolve("files/privacy_agreement_agreed")));
    }

    /** With the hybrid debug tool on, a privacy page loads through its WebView monitor (which may rewrite the url). */
    @Test
    public void aPrivacyPageLoadsThroughTheDebugToolsWebViewMonitor() {
        Application app = RuntimeEnvironment.getApplication();
        // Stark is given the application before it is enabled.
        Stark.INSTANCE.setApplication(app);
        Stark.INSTANCE.setStarkEnabled(true);
        // The client appends a marker to the url. If the loaded url carries the marker, the load
        // went through the monitor and took the client's rewrite.
        WebViewMonitor.INSTANCE.addLancetClient(new WebViewLancetClient() {
            @Override
            public void loadUrl(WebView webView, ObjectWrapper<String> url, Map<String, String> headers) {
                url.setTarget(url.getTarget() + "#seen");
            }
        });
        // PrivacyWebActivity takes the page address from the "url" extra.
        Intent open = new Intent(app, PrivacyWebActivity.class).putExtra("url", "https://static.test/terms.html");
        PrivacyWebActivity page = Robolectric.buildActivity(PrivacyWebActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://static.test/terms.html#seen", shadowOf(web).getLastLoadedUrl());
    }
}
