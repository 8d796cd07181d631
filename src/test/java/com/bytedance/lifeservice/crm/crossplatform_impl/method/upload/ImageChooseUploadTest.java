/*
 * Runs the image chooser end to end under Robolectric, using a fake media ContentProvider and a
 * recording ImageUploadListener. The first test starts from LsCrossPlatformServiceImpl and takes
 * the intent it launched. It builds ImageChooseUploadActivity from that intent, picks the only
 * album row and confirms, then builds a second chooser that is cancelled and destroyed. The second
 * test drives ImageChooseAdapter on its own to show that replacing the media list resets the
 * selection. The app context, Fresco and Keva must be initialised before any activity uses them,
 * and the static listener must be set before each chooser is built.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.crossplatform_impl.LsCrossPlatformServiceImpl;
import com.bytedance.lifeservice.crm.crossplatform_impl.R;
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The service opens the album chooser; the picked image goes to the upload handler that opened it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageChooseUploadTest {
    /** The device's album: one image. */
    public static class Album extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor uses the caller's projection, and MatrixCursor.addRow rejects a row whose
            // length differs from the column count. So the chooser must ask for exactly four
            // columns, in this order. The first value, 7, shows up as the id at the end of the
            // content URI asserted below.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "/sdcard/DCIM/shop.jpg", "image/jpeg", 1700000000L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Records listener calls in order: the file list for each upload, or the strings cancel and
     * release.
     */
    private final List<Object> calls = new ArrayList<>();

    private final ImageUploadListener handler = new ImageUploadListener() {
        @Override public void onStart() { }
        // Calls done right away, so the chooser sees the upload finish within the same click and
        // can finish itself before the assertions run.
        @Override public void startUpload(List<String> files, Function0<Unit> done) { calls.add(files); done.invoke(); }
        @Override public void onCancel() { calls.add("cancel"); }
        @Override public void onRelease() { calls.add("release"); }
    };

    @Test
    public void thePickedImageIsUploadedAndTheChooserClosesWhenDone() {
        Application app = RuntimeEnvironment.getApplication();
        // The chooser code needs an application-level context, here configured with a lambda that
        // sets nothing.
        com.bytedance.ies.ugc.appcontext.AppContextManager.init(com.bytedance.ies.ugc.appcontext.AppContextParams.Companion.build(app, p -> Unit.INSTANCE));
        new InitFrescoTask().run();
        com.bytedance.keva.KevaBuilder.getInstance().setContext(app);
        Robolectric.setupContentProvider(Album.class, "media");
        ComponentActivity from = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // The 2 must reach the started intent as maxSelectNum; the string argument is not
        // asserted.
        new LsCrossPlatformServiceImpl().startImageChooseUploadActivity(from, 2, "shop");
        // The service only starts the activity, so the test fetches the intent and builds the
        // chooser from it by hand.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("maxSelectNum", 0));

        // The listener is static state that the activity reads, so it has to be set before the
        // activity is built.
        ImageChooseUploadActivity.setUploadListener(handler);
        ActivityController<ImageChooseUploadActivity> chooser = Robolectric.buildActivity(ImageChooseUploadActivity.class, started).setup();
        RecyclerView list = chooser.get().findViewById(R.id.image_choose_list);
        // Without an explicit measure and layout the RecyclerView creates no children in the test,
        // and getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View upload = chooser.get().findViewById(R.id.image_choose_confirm);
        // Confirm stays disabled while nothing is selected.
        assertFalse(upload.isEnabled());

        list.getChildAt(0).findViewById(R.id.fl_image_select_indicator).performClick();
        // Runs main-thread work posted by the click so the button state is current before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(upload.isEnabled());
        upload.performClick();
        // Expects exactly one upload call holding one file. That file is the content URI built
        // from row id 7, not the file path stored in the row.
        assertEquals(Collections.singletonList(Collections.singletonList("content://media/external/images/media/7")), calls);
        // Calling done in the handler is what finishes the chooser.
        assertTrue(chooser.get().isFinishing());

        // leaving a chooser without picking cancels the upload
        calls.clear();
        // Set again so the second chooser has a handler regardless of what the first one left in
        // the static slot.
        ImageChooseUploadActivity.setUploadListener(handler);
        ActivityController<ImageChooseUploadActivity> second = Robolectric.buildActivity(ImageChooseUploadActivity.class, started).setup();
        second.get().findViewById(R.id.image_choose_cancel).performClick();
        second.destroy();
        // Cancel is reported on the click and release on destroy, in that order, and no upload
        // happens.
        assertEquals(List.of("cancel", "release"), calls);
    }

    /** A new media set starts a new selection: a pick in it reports only its own path. */
    @Test
    public void aPickInANewMediaSetReportsOnlyThatSetsPath() {
        Application app = RuntimeEnvironment.getApplication();
        com.bytedance.ies.ugc.appcontext.AppContextManager.init(com.bytedance.ies.ugc.appcontext.AppContextParams.Companion.build(app, p -> Unit.INSTANCE));
        new InitFrescoTask().run();
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Built directly, so selection can be checked without an activity or an album query.
        ImageChooseAdapter adapter = new ImageChooseAdapter(activity, 4, 9, true, 1.0, -1f, 0);
        List<List<String>> reported = new ArrayList<>();
        // Each report is copied, so later changes to the list the adapter passes in cannot alter
        // what was recorded.
        adapter.setOnSelectionChanged(paths -> {
            reported.add(new ArrayList<>(paths));
            return Unit.INSTANCE;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        activity.setContentView(list);

        // Each MediaModel id ends up in its content URI, which is why the final assertion expects
        // a URI ending in 8.
        adapter.setMedia(Collections.singletonList(new MediaModel(7)));
        pickFirst(list);
        // Replacing the media set must drop the pick made in the first set; otherwise the last
        // report would hold both URIs.
        adapter.setMedia(Collections.singletonList(new MediaModel(8)));
        pickFirst(list);

        // Only the last report is checked, and it must list just the URI from the second set.
        assertEquals(Collections.singletonList("content://media/external/images/media/8"), reported.get(reported.size() - 1));
    }

    /**
     * Lays the grid out at a fixed 1080x1920 so a first child exists, clicks that child's select
     * indicator, and then drains the main looper so the selection callback has run.
     */
    private static void pickFirst(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.fl_image_select_indicator).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
