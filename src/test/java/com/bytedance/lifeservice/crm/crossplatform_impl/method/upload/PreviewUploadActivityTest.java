/*
 * Opens PreviewUploadActivity with a filePath extra and checks that each button finishes the
 * screen and returns that path in the result intent. Confirm answers RESULT_OK and cancel answers
 * RESULT_CANCELED. setUp initialises Keva and the AB settings core before any activity is built.
 * The last test sends raw touch events to show that confirm reacts only to a completed press.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.ies.abmock.ABMockCore;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsAccessor;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsReader;
import com.bytedance.ies.abmock.NoOpDataCenterListener;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.crossplatform_impl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** UploadMethod's video confirmation screen: confirm and cancel both hand back the file path. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PreviewUploadActivityTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        KevaBuilder.getInstance().setContext(app);
        // Initialises the settings core with a no-op listener and the default reader and accessor,
        // so the activity's settings lookups have something to read from.
        ABMockCore.getInstance().init2(app, new NoOpDataCenterListener(), new DefaultSettingsReader(), new DefaultSettingsAccessor());
    }

    /**
     * Used for both result cases: it builds a fresh activity, checks the video view is shown,
     * clicks the given button and returns the activity so the caller can read its result code.
     */
    private Activity open(int button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewUploadActivity.class).putExtra("filePath", "/sdcard/clip.mp4");
        Activity activity = Robolectric.buildActivity(PreviewUploadActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        // The path comes back unchanged for either button.
        assertEquals("/sdcard/clip.mp4", shadowOf(activity).getResultIntent().getStringExtra("filePath"));
        return activity;
    }

    @Test
    public void confirmAnswersOkAndCancelAnswersCanceledWithThePath() {
        assertEquals(Activity.RESULT_OK, shadowOf(open(R.id.upload_confirm)).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(open(R.id.upload_cancel)).getResultCode());
    }

    @Test
    public void aPressOnConfirmThatAScrollCancelsAnswersNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewUploadActivity.class).putExtra("filePath", "/sdcard/clip.mp4");
        Activity activity = Robolectric.buildActivity(PreviewUploadActivity.class, intent).setup().get();
        View confirm = activity.findViewById(R.id.upload_confirm);
        // A press that ends in CANCEL, as when a scroll takes over the gesture, must not count as
        // a click, so the activity keeps running.
        confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertFalse(activity.isFinishing());
        // A later full DOWN and UP pair is a real click and finishes the activity.
        confirm.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 1, 1, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(100, 150, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(activity.isFinishing());
    }
}
