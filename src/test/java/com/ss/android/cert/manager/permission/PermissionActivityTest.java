/*
 * Drives the permission flow from start to finish on a simulated device. requestCamera sets usage
 * text, asks PermissionHelper for the camera, captures the intent it fires and brings the started
 * PermissionActivity up through its lifecycle. Each test then hands the activity a permission
 * result and reads what reached the request callback, which appends a [granted, fail] pair to
 * results. A grant closes the screen. A denial opens a settings dialog, and cancelling it reports
 * not granted. An empty locale-string map still yields labelled dialog buttons. CertInitHelper
 * holds process-wide configuration, so it is cleared after every test.
 */
package com.ss.android.cert.manager.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.CertInitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The identity check's permission screen: usage overlay, system request, settings dialog on a repeated denial. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PermissionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one entry per callback call, in call order: element 0 is the granted flag and element
     * 1 the fail tag, so results.get(1) is the second request's answer.
     */
    private final List<Object[]> results = new ArrayList<>();

    @After
    public void reset() {
        // Clearing the init parameters keeps one test's usage text from reaching the next test.
        CertInitHelper.init(null);
    }

    private PermissionActivity requestCamera() {
        HashMap<String, String> usage = new HashMap<>();
        // The usage text is keyed by the camera permission group, not by the permission, and it is
        // what the screen's usage row must show.
        usage.put(Manifest.permission_group.CAMERA, "to take the ID photo");
        CertInitHelper.init(new BytedCertSdkInitParam().setNetworkConfig(new BytedCertSdkInitParam.NetworkConfig(true, usage)));
        PermissionRequest request = new PermissionRequest()
                .addEntity(PermissionEntity.getCameraEntity(app, "Camera"))
                .setCallback((checked, granted, entities, fail) -> results.add(new Object[]{granted, fail}));
        // The helper answers by starting PermissionActivity. The shadow records that intent
        // instead of launching it, so the test fetches it next and uses it to build the activity.
        PermissionHelper.checkRequestPermissions(app, null, null, request);
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume, so the usage overlay is laid out and the system
        // request is already made when the test looks.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void deniedCameraShowsItsUsageAndReportsTheGrant() {
        PermissionActivity activity = requestCamera();
        LinearLayout container = activity.findViewById(com.ss.android.cert.manager.R.id.container);
        assertEquals(1, container.getChildCount());
        assertEquals("to take the ID photo", ((TextView) container.getChildAt(0).findViewById(com.ss.android.cert.manager.R.id.tv_usage)).getText().toString());
        // The screen has already asked the system for the camera by the time setup returns.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The permission is granted on the shadow first, so any check of the real state after the
        // result finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, and 123 is passed as the
        // request code.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        // The callback is delivered through the main looper, so the looper must be drained before
        // results is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertTrue((Boolean) results.get(0)[0]);
        assertEquals("system_popup", results.get(0)[1]);
        assertTrue(activity.isFinishing());

        // Once granted, a new request answers at once without the screen.
        shadowOf(app).clearNextStartedActivities();
        // Recorded starts were just cleared, so a null next-started activity proves this request
        // opened no screen. Its callback has already run with fail tag none when the method
        // returns.
        PermissionHelper.checkRequestPermissions(app, null, null, new PermissionRequest()
                .addEntity(PermissionEntity.getCameraEntity(app, "Camera"))
                .setCallback((checked, granted, entities, fail) -> results.add(new Object[]{granted, fail})));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("none", results.get(1)[1]);
    }

    @Test
    public void permanentDenialOffersSettingsAndCancelReportsNotGranted() {
        PermissionActivity activity = requestCamera();
        // -1 is PackageManager.PERMISSION_DENIED. Here the denial leads straight to the settings
        // dialog, whose message names the entity as "Camera".
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(com.ss.android.cert.manager.R.string.byted_permission_deny, "Camera"),
                shadowOf(dialog).getMessage().toString());
        // The rejection is stored in the permissions preferences file, so it outlives the
        // activity.
        assertTrue(app.getSharedPreferences("permissions", 0).getBoolean("is_rejected", false));

        // Pressing the negative button turns down the settings route. The answer still carries
        // fail tag settings, with granted false.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse((Boolean) results.get(0)[0]);
        assertEquals("settings", results.get(0)[1]);
    }

    @Test
    public void localeStringsWithoutButtonTextsStillShowTheSettingsDialogButtons() {
        // An empty map is passed where the locale strings go and no init parameters are set, so
        // both dialog buttons must fall back to the packaged string resources.
        PermissionHelper.checkRequestPermissions(app, new HashMap<>(), null, new PermissionRequest()
                .addEntity(PermissionEntity.getCameraEntity(app, "Camera"))
                .setCallback((checked, granted, entities, fail) -> results.add(new Object[]{granted, fail})));
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(com.ss.android.cert.manager.R.string.byted_permission_goto_settings),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(com.ss.android.cert.manager.R.string.byted_permission_cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
