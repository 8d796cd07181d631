/*
 * Drives the camera flow that a page's chooseMedia triggers. The static block runs
 * LoopbackHosts.point once when the class loads. The host media depend is reached through
 * ServiceManager and must start TakePhotoOrVideoActivity with request code 2048. After the
 * shutter, the camera must start PreviewMediaActivity with an upright photo. The test then feeds
 * the camera the preview's "use" result by hand, passes the camera's own result to the host
 * listener with the same code, and polls until the page's answer arrives.
 */
package com.bytedance.lifeservice.crm.multimedia_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.TestPageHost;
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend;
import com.bytedance.sdk.xbridge.cn.runtime.model.e;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The camera as a page's chooseMedia reaches it: the host media depend opens it through the multimedia service. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CameraChooseMediaTest {
    static {
        // Runs once per class load, before any test method.
        LoopbackHosts.point();
    }

    /** A page's chooseMedia from the camera (the host media depend): the shot opens the preview of the upright photo, whose use answers the page. */
    @Test
    public void aCameraShotOpensThePreviewAndItsUseAnswersThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPageHost.quietStart(app);
        // The camera permission is granted before the camera screen is built, so it does not stop
        // to ask.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TestPageHost host = Robolectric.buildActivity(TestPageHost.class).setup().get();
        // The host is passed as both the first and the last argument.
        ServiceManager.get().getService(ILsCrossPlatformDepend.class).getHostMediaDepend().handleJsInvoke(host,
                new e(Collections.singletonList("image"), "camera", 1, false, false, null, null, null, false), host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // 2048 is the request code the host depend uses, and the same code goes back to the host
        // listener at the end.
        assertEquals(2048, started.requestCode);
        TakePhotoOrVideoActivity camera = Robolectric.buildActivity(TakePhotoOrVideoActivity.class, started.intent).setup().get();

        camera.findViewById(R.id.iv_take_action).performClick();
        ShadowActivity.IntentForResult shown = null;
        // Capture and saving finish off the test thread. The loop idles the main looper up to 300
        // times, 10 ms apart, until the camera records its start of the preview.
        for (int i = 0; i < 300 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(camera).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        assertEquals(PreviewMediaActivity.class.getName(), shown.intent.getComponent().getClassName());
        // the camera's landscape frame, turned upright
        String path = shown.intent.getStringExtra("photo_path");
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved photo must be taller than wide, which means the landscape frame was rotated
        // before the preview opened.
        assertTrue(photo.getHeight() > photo.getWidth());
        // The preview's "use" (its image view cannot open the photo's file here: Robolectric's descriptor
        // close needs java.io opened to it), as PreviewMediaActivityTest runs it for a clip.
        shadowOf(camera).receiveResult(shown.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(path))).putExtra("path", path).putExtra("mediaType", 0));
        // The camera finishes once it has the preview's result.
        assertTrue(camera.isFinishing());
        // The camera's result code and intent are passed to the host listener by hand, with
        // request code 2048.
        host.listener.onActivityResult2(2048, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // Polls up to 300 times, 10 ms apart, idling the main looper until the host holds an
        // answer.
        for (int i = 0; i < 300 && host.answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The answer's first media entry must carry mediaType "image", the one type the request
        // listed.
        assertEquals("image", host.answer.a().get(0).mediaType);
    }
}
