/*
 * Runs a media pick the way a page's chooseMedia call does and follows it to the answer and to the
 * upload's credentials request. The loopback hosts point the CRM host at a local MockWebServer,
 * which is given one canned reply. The test host activity starts the media chooser for result, the
 * chooser's commit is simulated by launching the stored result listener with a real PNG path, and
 * the main looper is pumped until the host holds an answer and the server has seen a request. The
 * answered file and the request's path are then checked.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.TestPageHost;
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService;
import com.bytedance.lifeservice.crm.mediachooser.MediaChooserActivity;
import com.bytedance.lifeservice.crm.mediachooser.result.ResultListenerHolder;
import com.bytedance.sdk.xbridge.cn.runtime.model.e;
import com.bytedance.sdk.xbridge.cn.runtime.model.f;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's media chooser (the depend the page's chooseMedia call reaches): "album" opens the media
 * chooser; the pick is answered to the page and its upload asks the CRM host for upload credentials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MediaChooserTest {
    static {
        // Runs in the class initializer, so the hosts are pointed before the test builds anything
        // that reads them.
        LoopbackHosts.point();
    }

    @Test
    public void albumPickIsAnsweredAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPageHost.quietStart(app);
        ServiceManager.get().bind(ILsDebugService.class, () -> TestPageHost.quiet(ILsDebugService.class, false)).asSingleton();
        MockWebServer server = LoopbackHosts.crmServer();
        // One canned success reply for the single credentials request the upload makes.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{}}"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A real 4x4 PNG, so the picked path names a file that actually decodes as an image.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        TestPageHost host = Robolectric.buildActivity(TestPageHost.class).setup().get();
        // The host activity is passed both as the page and as the receiver of the answer, which is
        // why host.answer is checked later.
        MediaChooser.INSTANCE.handleJsInvoke(host, new e(Collections.singletonList("image"), "album", 1, false, false,
                null, null, null, false), host);

        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        // The chooser is started for result with request code 4096.
        assertEquals(4096, album.requestCode);
        assertEquals(MediaChooserActivity.class.getName(), album.intent.getComponent().getClassName());
        // The chooser's commit hands its picks to the listener the caller set.
        ResultListenerHolder.INSTANCE.getListener().launch(null, null, new Intent().putStringArrayListExtra(
                "extra_images", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));

        // Polls at most 100 rounds, idling the main looper and waiting up to 50 ms for a request
        // each round, about five seconds in all; once caught, the request is not read again.
        RecordedRequest token = null;
        for (int i = 0; i < 100 && (host.answer == null || token == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (token == null) {
                token = server.takeRequest(50, TimeUnit.MILLISECONDS);
            }
        }
        assertNotNull(host.answer);
        f.a_2 file = host.answer.a().get(0);
        assertEquals("image", file.mediaType);
        assertNotNull(file.tempFilePath);
        assertNotNull(token);
        // Only the path is compared; any query string on the recorded request is dropped by URI
        // parsing.
        assertEquals("/napi/v1/web/cs/getUploadAuth", URI.create(token.getPath()).getPath());
        server.shutdown();
    }
}
