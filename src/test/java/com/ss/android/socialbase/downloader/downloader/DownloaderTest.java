/*
 * Exercises ImageSaveHelper.saveImage against a simulated media store. On success, the bytes
 * served at the URL must end up in the output stream of the album entry it inserted. When the
 * store refuses to create an entry, the failure callback must fire. Saving finishes
 * asynchronously, so each test waits with Await.until for an AtomicBoolean set by the callback.
 * Both tests first set up AppContextManager with the application.
 */
package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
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
import org.robolectric.Robolectric;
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
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        ByteArrayOutputStream album = new ByteArrayOutputStream(); // the first entry inserted is .../media/1
        // The shadow content resolver hands this stream to whoever opens that URI for writing, so
        // the saved bytes can be read back from memory.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        // These bytes are compared exactly as written, so their content does not matter.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2};
        try (MockWebServer server = new MockWebServer()) {
            // The mock server answers the single download with exactly those bytes.
            server.enqueue(new MockResponse().setBody(new Buffer().write(picture)));
            AtomicBoolean saved = new AtomicBoolean();
            ImageSaveHelper.saveImage(false, false, server.url("/p.jpg").toString(), new ImageSaveHelper.ImageSaveCallback() {
                public void onSuccess() { saved.set(true); }
                public void onFailure() { }
            });
            // The wait stays inside the try so the server keeps running until the save reports
            // success. Closing it earlier could cut off the download.
            Await.until(saved::get);
        }
        // The album stream must hold the served bytes one for one, with nothing added or lost.
        assertArrayEquals(picture, album.toByteArray());
    }

    @Test
    public void failureIsReportedWhenTheAlbumRefusesTheEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        // Registering the provider under the media authority replaces the store for this test, so
        // every insert returns null.
        Robolectric.buildContentProvider(NoEntryMediaProvider.class).create("media");
        AtomicBoolean failed = new AtomicBoolean();
        // The address uses the reserved .invalid domain and cannot resolve, so only the failure
        // report is being checked.
        ImageSaveHelper.saveImage(false, false, "https://example.invalid/p.jpg", new ImageSaveHelper.ImageSaveCallback() {
            public void onSuccess() { }
            public void onFailure() { failed.set(true); }
        });
        // The test ends only once onFailure has set the flag.
        Await.until(failed::get);
    }

    /** A media store that makes no new entries, as when storage is unavailable. */
    public static class NoEntryMediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
