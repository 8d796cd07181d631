/*
 * Shows ShareBottomSheetFragment in a FragmentActivity and presses its save button. One test stops
 * the activity right after the press, then pumps the main looper until the sheet is no longer
 * added, so the close after the background copy must still happen while the activity is stopped.
 * The other test passes a web address instead of a file and checks that no toast appears.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.lifeservice.crm.mediachooser.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The share sheet's save: the copy runs in the background, then the sheet closes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ShareBottomSheetFragmentTest {

    @Test
    public void sheetClosesWhenTheCopyEndsWhileTheAppIsInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small file on disk, so the copy has real bytes to read.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 0});
        }
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareBottomSheetFragment sheet = ShareBottomSheetFragment.newInstance(photo.getAbsolutePath());
        sheet.show(controller.get().getSupportFragmentManager(), "share_bottom_sheet_fragment");
        // Runs the show transaction, so the sheet's view exists before requireView.
        shadowOf(Looper.getMainLooper()).idle();

        sheet.requireView().findViewById(R.id.btn_save_file).performClick();
        // Pauses and stops the activity right after the click, so the copy finishes while the app
        // is in the background.
        controller.pause().stop();
        // Polls for up to 200 × 10 ms = 2 s, pumping the looper each time, and ends as soon as the
        // sheet is removed.
        for (int i = 0; i < 200 && sheet.isAdded(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(sheet.isAdded());
    }

    @Test
    public void saveOfAPictureThatCannotBeReadSaysNothingWasSaved() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The picture browser link previews a web address, which is no file to copy.
        ShareBottomSheetFragment sheet = ShareBottomSheetFragment.newInstance("https://img.test/a.jpg");
        sheet.show(activity.getSupportFragmentManager(), "share_bottom_sheet_fragment");
        shadowOf(Looper.getMainLooper()).idle();

        sheet.requireView().findViewById(R.id.btn_save_file).performClick();
        // Polls for up to 100 × 10 ms, about 1 s, and stops at the first toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Passes only if no toast text was shown during the whole wait.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
