/*
 * Robolectric tests cover the legacy QR scan flow. The launcher starts QrCodeScanActivity with the
 * callback, a frame fed to the shared QrCodeScanner singleton is decoded, and the outcome reaches
 * the callback, which records it in a list the tests compare. The tests also check the callback
 * table on the activity's companion: the entry keyed by the intent's identifier must be gone once
 * the screen is destroyed. A blank frame must leave the screen open, leaving and returning must
 * finish it, a late frame must report nothing, and a denied camera permission must report a
 * failure with a fixed reason.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.bytedance.lifeservice.crm.model.PermissionParam;
import com.bytedance.lifeservice.crm.multimedia_api.ScanCallback;
import com.bytedance.lifeservice.crm.multimedia_impl.scan.base.QrCodeScanActivity;
import com.bytedance.qrcode.QrCodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** CameraScanLauncher opens the scan screen; a camera frame with a QR code ends the scan with its text. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class QrCodeScanTest {
    /**
     * Collects every callback call in order as a tagged string, so one equality check shows both
     * which method ran and with what argument.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The decoded text arrives through onScanError, as the legacy-scan test shows, so it is tagged
     * scanned. onScanResult carries the cancel flag and the reason and is tagged failed.
     */
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanError(String text) {
            results.add("scanned:" + text);
        }

        @Override
        public void onScanResult(boolean cancel, String reason) {
            results.add("failed:" + cancel + ":" + reason);
        }
    };

    @Before
    public void setUp() {
        // The application class does this in the app.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
    }

    /**
     * Builds a 200 by 200 ARGB frame that is all white. When text is given, each pixel where the
     * QR matrix is set is turned black. A null text gives a blank frame with no code to find.
     */
    private static LuminanceSource frame(String text) throws Exception {
        int size = 200;
        int[] pixels = new int[size * size];
        Arrays.fill(pixels, 0xFFFFFFFF);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row, so pixel (x, y) sits at y * size + x; for
                        // example, (3, 2) is at index 403.
                        pixels[y * size + x] = 0xFF000000;
                    }
                }
            }
        }
        return new RGBLuminanceSource(size, size, pixels);
    }

    /**
     * Starts the scan through the launcher from a plain host activity and builds the screen on the
     * intent it started, so the extras, including the callback identifier, are the launcher's.
     */
    private ActivityController<QrCodeScanActivity> openScanScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraScanLauncher.INSTANCE.startLegacyScan(host, callback);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(QrCodeScanActivity.class, started).setup();
    }

    @Test
    public void legacyScanHandsBackTheDecodedTextAndCloses() throws Exception {
        ActivityController<QrCodeScanActivity> scan = openScanScreen();

        // decode returns true when the frame holds a code. The callback has already run when the
        // call returns, since the next assertion reads the list without idling the looper.
        assertTrue(QrCodeScanner.getInstance().decode(frame("https://shop.example/t/42")));

        assertEquals(Collections.singletonList("scanned:https://shop.example/t/42"), results);
        assertTrue(scan.get().isFinishing());
        scan.destroy();
    }

    @Test
    public void aFinishedScanLetsGoOfItsCallback() throws Exception {
        ActivityController<QrCodeScanActivity> scan = openScanScreen();
        // The default of -1 means a missing extra fails the containsKey check that follows.
        int id = scan.get().getIntent().getIntExtra("ScanCallbackIdentifier", -1);
        assertTrue(QrCodeScanActivity.Companion.getCallbacks().containsKey(id));

        assertTrue(QrCodeScanner.getInstance().decode(frame("https://shop.example/t/7")));
        // The entry must be dropped by the time the screen is destroyed after a successful decode.
        scan.pause().stop().destroy();
        assertFalse(QrCodeScanActivity.Companion.getCallbacks().containsKey(id));
    }

    @Test
    public void frameWithoutCodeKeepsScanningAndLeavingTheScreenClosesIt() throws Exception {
        ActivityController<QrCodeScanActivity> scan = openScanScreen();

        // A false result means no code was found: nothing is reported and the screen stays open
        // for the next frame.
        assertFalse(QrCodeScanner.getInstance().decode(frame(null)));
        assertTrue(results.isEmpty());
        assertFalse(scan.get().isFinishing());

        // A pause followed by a resume is enough to finish the screen.
        scan.pause().resume();
        assertTrue(scan.get().isFinishing());
        scan.pause().stop().destroy();
        // A frame decoded after the screen is destroyed must not reach the callback, so the list
        // stays empty.
        QrCodeScanner.getInstance().decode(frame("late"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void deniedCameraPermissionReportsTheFailure() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener is built directly with false as its third argument. A REJECTED status must
        // report cancel false with the reason "no permission".
        new CameraScanLauncher.ScanPermissionFallbackListener(host, callback, false)
                .onResult(PermissionParam.PermissionStatus.REJECTED);
        assertEquals(Collections.singletonList("failed:false:no permission"), results);
    }
}
