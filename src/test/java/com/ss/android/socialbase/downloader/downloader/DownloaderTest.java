package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.ies.ugc.appcontext.AdLinkParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.Await;
import com.bytedance.lifeservice.crm.utils.b.ImageSaveHelper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The preview's "save to album" (ImageUtils -> ImageSaveHelper): the picture is downloaded into the album entry made for it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DownloaderTest {

    @Test
    public void savedPictureLandsInTheAlbumEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AdLinkParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        ByteArrayOutputStream album = new ByteArrayOutputStream(); // the first entry inserted is .../media/1
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2};
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(picture)));
            AtomicBoolean saved = new AtomicBoolean();
            ImageSaveHelper.saveImage(false, false, server.url("/p.jpg").toString(), new ImageSaveHelper.ImageSaveCallback() {
                public void onSuccess() { saved.set(true); }
                public void onFailure() { }
            });
            Await.until(saved::get);
        }
        assertArrayEquals(picture, album.toByteArray());
    }
}
