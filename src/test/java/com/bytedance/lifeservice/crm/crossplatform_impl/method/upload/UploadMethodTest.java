/*
 * Checks that cancelling UploadMethod's progress dialog while a video upload is in flight reports
 * one cancel and nothing more, even when the server answers afterwards. A MockWebServer holds its
 * reply on a latch until the test has cancelled, so the request is still open when the dialog
 * goes. After releasing the latch, the test pumps the main looper for a while so that any late
 * callback could arrive before the final check.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.lifeservice.crm.TestPageHost;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.UploadResultCallback;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.dialog.UploadProgressDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** UploadMethod's upload of a confirmed video through the upload manager, shown with its progress dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UploadMethodTest {
    @Test
    public void anUploadCancelledFromItsDialogReportsOnlyTheCancel() throws Exception {
        TestPageHost.quietStart(RuntimeEnvironment.getApplication());
        CountDownLatch cancelled = new CountDownLatch(1);
        try (MockWebServer server = new MockWebServer()) {
            // the server answers once the user has cancelled
            server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    // Blocks the server's worker thread until the test cancels, for at most 5
                    // seconds, so the upload's response cannot come back before the cancel.
                    cancelled.await(5, TimeUnit.SECONDS);
                    // A success body, so a result that reached the callback after the cancel would
                    // show up as a second "success" entry.
                    return new MockResponse().setBody("{\"status_code\":0,\"data\":{\"uri\":\"v1\",\"url_list\":[\"https://cdn.test/v1\"]}}");
                }
            });
            server.start();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            File clip = File.createTempFile("clip", ".mp4");
            Files.write(clip.toPath(), "video".getBytes());
            // Every callback appends here, and failures record the message itself, which is how
            // the cancel shows up as "uploadCancel".
            List<String> results = new ArrayList<>();
            UploadMethod method = new UploadMethod(new WeakReference<>(activity), new UploadProgressDialog(), new UploadResultCallback() {
                @Override public void onSuccess(JSONObject data) { results.add("success"); }
                @Override public void onFailed(int code, String msg) { results.add(msg); }
                @Override public void onFailed(int code, String msg, JSONObject data) { results.add(msg); }
            });
            // Points uploadConfig.video.url at the mock server, so the upload of the confirmed
            // clip goes there.
            method.initParams(new JSONObject().put("uploadConfig",
                    new JSONObject().put("video", new JSONObject().put("url", server.url("/upload").toString()))), false);
            // 600: the preview of an album pick answers with the confirmed clip
            method.onActivityResult(600, Activity.RESULT_OK, new Intent().putExtra("filePath", clip.getPath()));
            // The latest dialog is the progress dialog shown for this upload, and cancel() takes
            // the dialog's own cancel path.
            ShadowDialog.getLatestDialog().cancel();
            // Runs the main-thread work that the cancel posted, so the cancel result is recorded
            // before the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("uploadCancel"), results);

            // Lets the server answer now that the cancel is recorded.
            cancelled.countDown();
            // Polls for up to 40 × 50 ms = 2 s, pumping the looper each time, and stops early if a
            // second result appears.
            for (int i = 0; i < 40 && results.size() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one request reached the server, so the upload was really sent and not
            // repeated.
            assertEquals(1, server.getRequestCount());
            assertEquals(List.of("uploadCancel"), results);
        }
    }
}
