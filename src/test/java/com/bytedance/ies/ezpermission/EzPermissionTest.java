/*
 * Robolectric tests that drive EzPermission.request and capture each final answer in the shared
 * results list as (ok, granted, denied). The request helper starts the chain and idles the main
 * looper. A test then reads the shadow activity's last permission request or started activity,
 * feeds back a system answer with onRequestPermissionsResult or receiveResult, and idles again
 * before checking. The tests cover an already granted permission, a mixed grant and denial, an
 * interrupted request with empty arrays, a denial passed to onPermanentDenied, and a special
 * permission handled through a settings screen.
 */
package com.bytedance.ies.ezpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** EzPermission.request(activity) through its task chain: pre-deal, granted check, the system request, result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EzPermissionTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time; each
     * element holds one callback's ok, granted and denied values.
     */
    private final List<Object[]> results = new ArrayList<>();

    private void request(FragmentActivity activity, String... permissions) {
        EzPermission.request(activity)
                .permissions(Arrays.asList(permissions))
                .start((ok, granted, denied) -> results.add(new Object[]{ok, granted, denied}));
        // Idling runs the work the chain queued on the main looper, so on return the chain has
        // either answered or is waiting for a system result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionAnswersAtOnceWithoutAsking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granting the permission through the application shadow makes the granted check succeed
        // before anything is asked.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        request(activity, Manifest.permission.CAMERA);
        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0)[1]);
        // No system request was recorded, so the answer came from the granted check alone.
        assertTrue(shadowOf(activity).getLastRequestedPermission() == null);
    }

    @Test
    public void deniedRequestIsReportedDenied() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        request(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
        // Nothing is reported while the system request is still open.
        assertTrue(results.isEmpty());

        // Results line up with requestedPermissions by index: CAMERA is granted and RECORD_AUDIO
        // is denied, so ok is false, granted is [CAMERA] and denied is [RECORD_AUDIO].
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(false, results.get(0)[0]);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0)[1]);
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), results.get(0)[2]);
    }

    @Test
    public void interruptedRequestStillAnswers() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        request(activity, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

        // The system interrupted the request: it answers with empty arrays.
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(false, results.get(0)[0]);
        // With empty arrays no permission is matched as granted, so ok is false and the granted
        // list is empty.
        assertEquals(Collections.emptyList(), results.get(0)[1]);
    }

    @Test
    public void permanentlyDeniedPermissionIsOfferedToItsListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<List<String>> offered = new ArrayList<>();
        EzPermission.request(activity)
                .permissions(Collections.singletonList(Manifest.permission.CAMERA))
                .onPermanentDenied((denied, continuation) -> {
                    offered.add(denied);
                    continuation.resumeWith(false);
                })
                .start((ok, granted, denied) -> results.add(new Object[]{ok, granted, denied}));
        // At this point idling only reaches the system request; the listener is not called until
        // the denial comes back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

        // Denied with no rationale to show: the system will not ask again, so settings are offered.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Collections.singletonList(Manifest.permission.CAMERA)), offered);
        assertEquals(1, results.size());
        // The final answer still lists CAMERA as denied after the listener has been offered it.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), results.get(0)[2]);
    }

    @Test
    public void specialPermissionGoesThroughItsSettingsScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // REQUEST_INSTALL_PACKAGES is not asked through the permission request; the chain instead
        // starts the unknown-sources settings screen for a result.
        request(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // The shadow package manager is set to allow package installs before the screen returns,
        // so the check made after the return finds the permission granted.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // Idles so that the chain's handling of the returned result runs before the answer is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        assertEquals(Collections.singletonList(Manifest.permission.REQUEST_INSTALL_PACKAGES), results.get(0)[1]);
    }
}
