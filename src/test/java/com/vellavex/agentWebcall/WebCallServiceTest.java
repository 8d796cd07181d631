/*
 * Drives WebCallService and OcicWebCallKeepLifeService through Robolectric's ServiceController.
 * Each call test builds the service with an intent carrying the call extras, calls onStartCommand
 * directly and then reads the windows the shadow window manager holds. With microphone and overlay
 * permission the service opens two windows: first a full-screen ReactRootView, then a handle that
 * drags. Without the microphone permission it stops itself and opens none. tearDown destroys
 * whatever controller a test left, and the keep-alive test checks the foreground start and the
 * stop command.
 */
package com.vellavex.agentWebcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The callVoIp bridge methods start WebCallService with the call's extras; it opens the call windows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class WebCallServiceTest {
    private Application app;
    /**
     * Set by each call test so tearDown can destroy the service; a test that destroys it itself
     * sets it back to null.
     */
    private ServiceController<WebCallService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No native libraries on this host: React Native's loader resolves every library as loaded.
        SoLoader.setInTestMode();
    }

    @After
    public void tearDown() {
        // Destroying here clears the service's static instance and its windows before the next
        // test.
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Builds the extras every call start uses; "b1" reappears as the businessLineId app property
     * of the React window.
     */
    private Intent callIntent() {
        Intent intent = new Intent(app, WebCallService.class);
        intent.putExtra("env", "test");
        intent.putExtra("region", "cn");
        intent.putExtra("businessLineId", "b1");
        intent.putExtra("employeeId", "e1");
        intent.putExtra("tel", "10086");
        return intent;
    }

    /**
     * Reads every view added to the window manager, in order of adding, from its Robolectric
     * shadow.
     */
    private List<View> windows() {
        ShadowWindowManagerImpl shadow = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return shadow.getViews();
    }

    @Test
    public void opensTheCallAndHandleWindowsWhenMicrophoneAndOverlayAreAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // create() runs onCreate only; onStartCommand is then called directly with a fresh intent
        // holding the same extras.
        controller = Robolectric.buildService(WebCallService.class, callIntent()).create();
        int mode = controller.get().onStartCommand(callIntent(), 0, 1);

        assertEquals(Service.START_NOT_STICKY, mode);
        // While running, getInstance() returns this very service.
        assertSame(controller.get(), WebCallService.getInstance());
        List<View> views = windows();
        // Index 0 is the full-screen call window and index 1 the handle window that the drag test
        // moves.
        assertEquals(2, views.size());
        assertTrue(views.get(0) instanceof ReactRootView);
        assertEquals(Boolean.TRUE, ((ReactRootView) views.get(0)).getAppProperties().get("isFullScreen"));
        // The businessLineId extra from the intent reaches the React view's app properties
        // unchanged.
        assertEquals("b1", ((ReactRootView) views.get(0)).getAppProperties().getString("businessLineId"));
    }

    @Test
    public void withoutTheMicrophoneTheServiceStopsAndOpensNothing() {
        // RECORD_AUDIO is not granted here, so the service must refuse the call.
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildService(WebCallService.class, callIntent()).create();
        controller.get().onStartCommand(callIntent(), 0, 1);

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(windows().isEmpty());
        controller.destroy();
        // Destroyed here, so controller is cleared to stop tearDown destroying it a second time.
        controller = null;
        // After destroy the static instance is cleared.
        assertNull(WebCallService.getInstance());
    }

    @Test
    public void theKeepAliveServiceGoesToTheForegroundAndStopsOnCommand() {
        // Built with no intent; each command arrives through the "command" extra of
        // onStartCommand.
        ServiceController<OcicWebCallKeepLifeService> keep = Robolectric.buildService(OcicWebCallKeepLifeService.class).create();
        Intent start = new Intent(app, OcicWebCallKeepLifeService.class).putExtra("command", "start");
        assertEquals(Service.START_NOT_STICKY, keep.get().onStartCommand(start, 0, 1));
        // A "start" command must post a foreground notification.
        assertNotNull(shadowOf(keep.get()).getLastForegroundNotification());

        Intent stop = new Intent(app, OcicWebCallKeepLifeService.class).putExtra("command", "stop");
        keep.get().onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(keep.get()).isStoppedBySelf());
        // A "stop" command both stops the service and takes it out of the foreground.
        assertTrue(shadowOf(keep.get()).isForegroundStopped());
    }

    /**
     * Sends a down, one move and an up 10 ms apart, so a single drag moves from the first point to
     * the second.
     */
    private void drag(View handle, int fromX, int fromY, int toX, int toY) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aSecondDragMovesTheWindowOnlyByItsOwnDistance() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildService(WebCallService.class, callIntent()).create();
        controller.get().onStartCommand(callIntent(), 0, 1);
        // The handle is the second window added.
        View handle = windows().get(1);

        drag(handle, 10, 10, 50, 50);
        // The first drag moves 40 on each axis (10 to 50) and the second 30 (200 to 230); each
        // drag must count only from its own down point.
        drag(handle, 200, 200, 230, 230);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) handle.getLayoutParams();
        // Starting at 100, the expected value is 100 + 40 + 30 = 170; if the second drag were
        // measured from the first drag's down point, 230 - 10 = 220 would be added instead.
        assertEquals(100 + 40 + 30, params.x);
        assertEquals(100 + 40 + 30, params.y);
    }
}
