/*
 * Tests album loading, from MediaStore rows to the view. FakeMediaProvider answers any query from
 * its static ROWS list, and MediaChooserRouteTest reuses it. setUp seeds three rows: old.jpg
 * (Camera, 100), new.gif (Camera, 300), and gone.jpg (Downloads, 200), whose file is never
 * written. load subscribes an AlbumView to the MediaBlockManager singleton, starts the async image
 * load and polls until it ends. tearDown clears the subscriber so a later test's load never
 * reaches an earlier test's lists.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.album.ImageType;
import com.bytedance.lifeservice.crm.mediachooser.album.checker.GifChecker;
import com.bytedance.lifeservice.crm.mediachooser.album.checker.MediaCheckerChain;
import com.bytedance.lifeservice.crm.mediachooser.gallery.alubm.AlbumItemListener;
import com.bytedance.lifeservice.crm.mediachooser.gallery.alubm.AlbumView;
import com.bytedance.lifeservice.crm.mediachooser.gallery.alubm.MediaBlockManager;
import com.bytedance.lifeservice.crm.mediachooser.gallery.alubm.MediaStoreAlbumHelper;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The chooser's album loading: MediaStore rows in, buckets and checked media out to the album view. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MediaBlockManagerTest {
    /** The MediaStore's image rows, answered for whatever projection the query asks. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * ROWS is public and static so other tests can seed it. It outlives each test, so every
         * user clears it first.
         */
        public static final List<Map<String, Object>> ROWS = new ArrayList<>();
        /** The device refuses the video queries (access granted to images only). */
        public static boolean videosRefused;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A URI whose path contains "/video/" throws while the flag is set, which is how a
            // device granting image access only is simulated.
            if (videosRefused && uri.getPath().contains("/video/")) throw new SecurityException("no video access");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Writes are not exercised, so these return null or 0 without effect.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The lists and the flag below are filled by the AlbumView callbacks that load installs.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<AlbumHelper.BucketInfo> buckets = new ArrayList<>();
    private final List<AlbumHelper.MediaInfo> media = new ArrayList<>();
    /**
     * ended latches true on the first onMediaLoaded that reports the end.
     */
    private boolean ended;

    /**
     * Returns the cache path either way. With null bytes no file is created, which produces a row
     * whose file is missing.
     */
    private String file(String name, byte[] bytes) throws Exception {
        File f = new File(context.getCacheDir(), name);
        if (bytes != null) {
            try (FileOutputStream out = new FileOutputStream(f)) { out.write(bytes); }
        }
        return f.getAbsolutePath();
    }

    /**
     * Every row has size 10, 4 by 3 pixels and zero coordinates, and DATE_TAKEN and DATE_ADDED
     * equal to modified, so whichever date column the loader sorts on gives the same order.
     */
    private static void row(int id, String path, int bucket, String bucketName, long modified, String mime) {
        Map<String, Object> r = new HashMap<>();
        r.put(MediaStore.Images.ImageColumns._ID, id);
        r.put(MediaStore.Images.ImageColumns.DATA, path);
        r.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucket);
        r.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucketName);
        r.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, modified);
        r.put(MediaStore.Images.ImageColumns.DATE_TAKEN, modified);
        r.put(MediaStore.Images.ImageColumns.DATE_ADDED, modified);
        r.put(MediaStore.Images.ImageColumns.MIME_TYPE, mime);
        r.put(MediaStore.Images.ImageColumns.SIZE, 10L);
        r.put(MediaStore.Images.ImageColumns.WIDTH, 4);
        r.put(MediaStore.Images.ImageColumns.HEIGHT, 3);
        r.put(MediaStore.Images.ImageColumns.LATITUDE, 0.0);
        r.put(MediaStore.Images.ImageColumns.LONGITUDE, 0.0);
        r.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, new File(path).getName());
        FakeMediaProvider.ROWS.add(r);
    }

    @Before
    public void setUp() throws Exception {
        // getContext answers the test context and every other method answers null. An
        // int-returning method would throw on unboxing, since a proxy cannot return null for a
        // primitive type.
        ServiceManager.get().bind(AppCommonContext.class, () -> (AppCommonContext) Proxy.newProxyInstance(
                AppCommonContext.class.getClassLoader(), new Class<?>[]{AppCommonContext.class},
                (p, m, a) -> m.getName().equals("getContext") ? context : null)).asSingleton();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        FakeMediaProvider.ROWS.clear();
        FakeMediaProvider.videosRefused = false;
        // Bucket 10 Camera holds old.jpg (100) and new.gif (300). Bucket 20 Downloads holds
        // gone.jpg (200).
        row(1, file("old.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 0, 0, 0}), 10, "Camera", 100, "image/jpeg");
        row(2, file("new.gif", "GIF89a....".getBytes("US-ASCII")), 10, "Camera", 300, "image/gif");
        row(3, file("gone.jpg", null), 20, "Downloads", 200, "image/jpeg");
    }

    @After
    public void tearDown() {
        // MediaBlockManager is a singleton, so the subscriber would otherwise outlive this test
        // instance.
        MediaBlockManager.INSTANCE.clearSubscriber();
    }

    private void load(MediaCheckerChain chain) throws InterruptedException {
        MediaBlockManager.INSTANCE.setSubscriber(new AlbumView() {
            public MediaCheckerChain getAlbumPresenter() { return chain; }
            public void onBucketsLoaded(List<AlbumHelper.BucketInfo> list) { buckets.addAll(list); }
            public void onMediaLoaded(List<AlbumHelper.MediaInfo> list, boolean isEnd) {
                // Each delivery replaces the list, so media holds the last list delivered.
                media.clear();
                media.addAll(list);
                // The OR-assignment means a later delivery without the end flag cannot clear it.
                ended |= isEnd;
            }
        });
        MediaBlockManager.INSTANCE.loadAlbumAsync(AlbumHelper.BucketType.IMAGE);
        // Polls up to 200 times, 20 ms apart, idling the main looper so results posted there
        // arrive. It waits for both the end and the buckets.
        for (int i = 0; i < 200 && (!ended || buckets.isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ended);
    }

    @Test
    public void loadsImagesNewestFirstWithBucketsAndFileState() throws Exception {
        // An empty chain rejects nothing, so all three rows come through.
        load(new MediaCheckerChain());

        // Newest first by modified time: new.gif (300), gone.jpg (200), old.jpg (100).
        assertEquals(3, media.size());
        assertTrue(media.get(0).getShowImagePath().endsWith("new.gif"));
        assertTrue(media.get(1).getShowImagePath().endsWith("gone.jpg"));
        assertTrue(media.get(2).getShowImagePath().endsWith("old.jpg"));
        assertEquals(ImageType.GIF, ((AlbumHelper.ImageInfo) media.get(0)).getImageType());
        // gone.jpg is still listed but reports no file on disk. old.jpg's file exists.
        assertFalse(media.get(1).isFileExist());
        assertTrue(media.get(2).isFileExist());

        // The "all" bucket leads with every image; then one bucket per folder.
        assertEquals(3, buckets.size());
        assertEquals(3, buckets.get(0).getCount());
        int camera = 0;
        for (AlbumHelper.BucketInfo b : buckets.subList(1, 3)) if ("Camera".equals(b.getName())) camera = b.getCount();
        assertEquals(2, camera);
    }

    @Test
    public void gifCheckerKeepsGifsOutOfTheList() throws Exception {
        MediaCheckerChain chain = new MediaCheckerChain();
        // GifChecker drops new.gif, leaving gone.jpg and old.jpg.
        chain.addChecker(new GifChecker());
        load(chain);

        assertEquals(2, media.size());
        for (AlbumHelper.MediaInfo m : media) assertFalse(m.getShowImagePath().endsWith(".gif"));
    }

    @Test
    public void allMediaStillListsTheImagesWhenVideosAreRefused() {
        FakeMediaProvider.videosRefused = true;
        List<AlbumHelper.MediaInfo> all = new ArrayList<>();
        // The assertion follows immediately with no looper idling, so loadAllMedia delivers every
        // item through onMediaSelected before it returns. The image rows make 3 even though the
        // video query throws.
        MediaStoreAlbumHelper.INSTANCE.loadAllMedia(context, new AlbumItemListener() {
            public void onMediaSelected(AlbumHelper.MediaInfo mediaInfo) { all.add(mediaInfo); }
            public boolean isMultiSelect() { return true; }
        });

        assertEquals(3, all.size());
    }
}
