/*
 * Drives the media chooser end to end under Robolectric. A fake MediaStore provider is seeded with
 * two image rows backed by small cache files, the chooser route is opened from a plain host
 * activity, and MediaChooserActivity is built from the intent Robolectric recorded. The test waits
 * for the grid to fill, checks two cells under a single-choice config, commits, and reads the
 * chosen path from the intent handed to onIntentReady. setUpAlbum must run before the chooser
 * activity is built, because the service binding, app context, InitFrescoTask and provider
 * registration all have to exist when the chooser queries the album.
 */
package com.bytedance.lifeservice.crm.mediachooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig;
import com.bytedance.lifeservice.crm.mediachooser.data.AttachmentCache;
import com.bytedance.lifeservice.crm.mediachooser.gallery.MediaBlockManagerTest.FakeMediaProvider;
import com.bytedance.lifeservice.crm.mediachooser_api.MediaChooserApi;
import com.bytedance.lifeservice.crm.mediachooser_api.MediaChooserApiProvider;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The media chooser as an upload method opens it: the route opens the chooser on the device's
 * images, one is checked (a second is refused past the single choice) and committed, and its path
 * goes to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MediaChooserRouteTest {

    /**
     * Sets up process-wide state and two album rows. The test calls it before building any
     * activity.
     */
    private static void setUpAlbum(Application app) throws Exception {
        // The AppCommonContext binding is a dynamic proxy. getContext answers the application, any
        // method returning int answers 0, and every other method answers null, so only callers
        // that tolerate those defaults work against it.
        ServiceManager.get().bind(AppCommonContext.class, () -> (AppCommonContext) Proxy.newProxyInstance(
                AppCommonContext.class.getClassLoader(), new Class<?>[]{AppCommonContext.class},
                (p, m, a) -> m.getName().equals("getContext") ? app : m.getReturnType() == int.class ? 0 : null)).asSingleton();
        // App context init and InitFrescoTask both run here, ahead of the chooser activity, since
        // setUpAlbum is the test's first step.
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        // Registers FakeMediaProvider under MediaStore.AUTHORITY, so the chooser's MediaStore
        // queries read its static ROWS list.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // ROWS is static and shared with MediaBlockManagerTest. Clearing it keeps rows left by
        // other tests out of the item count of 2 asserted later.
        FakeMediaProvider.ROWS.clear();
        // photo.jpg is modified at 200 and other.jpg at 100, so in newest-first order photo.jpg is
        // at grid position 0 and is the one the first check picks.
        photo(app, 1, "other.jpg", 100);
        photo(app, 2, "photo.jpg", 200);
    }

    /**
     * Writes a four-byte file named name into the cache dir and appends a MediaStore image row for
     * it: the given id and DATE_MODIFIED, bucket 10 "Camera", mime image/jpeg.
     */
    private static void photo(Application app, int id, String name, long modified) throws Exception {
        File photo = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 0});
        }
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.Images.ImageColumns._ID, id);
        row.put(MediaStore.Images.ImageColumns.DATA, photo.getAbsolutePath());
        row.put(MediaStore.Images.ImageColumns.BUCKET_ID, 10);
        row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera");
        row.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // SIZE is 4, matching the four bytes written above.
        row.put(MediaStore.Images.ImageColumns.SIZE, 4L);
        row.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, modified);
        FakeMediaProvider.ROWS.add(row);
    }

    @Test
    public void chosenImageGoesBackToTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setUpAlbum(app);
        File photo = new File(app.getCacheDir(), "photo.jpg");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store the intent, which the test reads
        // after the commit.
        Intent[] handedBack = new Intent[1];
        // One column, a single choice capped at one item, and no camera cell. The grid therefore
        // holds exactly the two album rows, and a second check has nothing left to take.
        ImageChooserConfig config = ImageChooserConfig.Builder.create().withGridColumns(1)
                .withSingleChoice(true).withSingleMaxCount(1).withShowCamera(false).build();
        // The route string resolves to MediaChooserActivity, as asserted below. Request code 7 is
        // the value checked on the recorded start.
        MediaChooserApiProvider.INSTANCE.getChooser(host, "//mediachooser/chooser").setMultiSelect(false).setConfig(config)
                .setActivityCallback(true, new MediaChooserApi.ActivityResultCallback() {
                    // Returning false leaves result handling to the chooser side. The test only
                    // observes onIntentReady.
                    public boolean handleActivityResult(Activity a, Fragment f, int code, int result, Intent data) {
                        return false;
                    }

                    // Receives the result intent the chooser builds on commit. handedBack stays
                    // null until this runs, and that is what the assertNotNull after the commit
                    // detects.
                    public void onIntentReady(Activity a, Fragment f, Intent intent) {
                        handedBack[0] = intent;
                    }
                }).setRequestCode(7);
        // Robolectric records startActivityForResult without launching anything. The recorded
        // intent is what builds the real chooser activity next.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(MediaChooserActivity.class.getName(), started.intent.getComponent().getClassName());

        MediaChooserActivity chooser = Robolectric.buildActivity(MediaChooserActivity.class, started.intent).setup().get();
        RecyclerView grid = chooser.findViewById(R.id.image_recycler_view);
        // The album loads asynchronously. The loop polls up to 200 times, 20 ms apart (about 4 s
        // of real time), idling the main looper so posted results reach the adapter, and stops
        // once the adapter exists and has items.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        // An explicit measure and layout at 480 by 800 creates the cells. Without it
        // findViewHolderForAdapterPosition returns null and check fails.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Newest first: the photo, then the other one; a single choice takes one and refuses the next.
        check(grid, 0);
        // With a max count of 1, the second check is refused. AttachmentCache still holds one
        // attachment, and the latest toast is the refusal text.
        check(grid, 1);
        assertEquals(1, AttachmentCache.getInstance().getMediaAttachments().size());
        assertEquals("最多只能选择1个", ShadowToast.getTextOfLatestToast());

        // Commit fires onIntentReady with the chosen paths and finishes the chooser.
        chooser.findViewById(R.id.commit_btn).performClick();

        assertNotNull(handedBack[0]);
        // The first entry of "extra_images" is photo.jpg, the cell at position 0 that the first
        // check took.
        assertEquals(photo.getAbsolutePath(), handedBack[0].getStringArrayListExtra("extra_images").get(0));
        assertTrue(chooser.isFinishing());
    }

    /**
     * Clicks the checkbox container of the laid-out cell at position. It asserts first, so a
     * position outside the laid-out range fails clearly instead of throwing.
     */
    private static void check(RecyclerView grid, int position) {
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(position);
        assertNotNull(cell);
        cell.itemView.findViewById(R.id.mediachooser_image_num_checkbox_container).performClick();
    }
}
