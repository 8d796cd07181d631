/*
 * Runs a QR scan, started from a plain host activity, through the album path. CameraScanLauncher
 * must start QRCodeScanActivity. The test builds that activity from the recorded intent, writes a
 * real QR image to its cache directory and answers the album picker with the file's path. The
 * decoded text must reach the ScanCallback exactly once. A second answer naming a missing file
 * adds no result and leaves a dialog showing. AppContextManager is set up with the application
 * before anything else runs.
 */
package com.ss.android.lark.qrcode.ui.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.multimedia_api.ScanCallback;
import com.bytedance.lifeservice.crm.multimedia_impl.scan.CameraScanLauncher;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's scan call reaches the Lark scan screen through ILsQRCodeService; a QR picked from the album is decoded and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class LsQRCodeScanTest {
    @Test
    public void albumPickIsDecodedAndHandedToTheCaller() throws Exception {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        // Each callback appends a prefixed entry, so the assertions can tell which callback ran
        // and how often.
        List<String> results = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraScanLauncher.INSTANCE.startQrScanWithFlag(host, false, new ScanCallback() {
            @Override
            public void onScanError(String text) { results.add("scanned:" + text); }

            @Override
            public void onScanResult(boolean cancel, String reason) { results.add("failed:" + reason); }
        });
        // The simulator does not launch the scan screen, so its intent is taken from the host's
        // recorded starts and used to build it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), started.getComponent().getClassName());
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, started).setup().get();

        // The QR writer encodes the text as a 200 by 200 matrix with one boolean per pixel.
        BitMatrix matrix = new QRCodeWriter().encode("https://shop.example/s/7", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // True cells become opaque black and false cells opaque white, which gives the
                // decoder full contrast.
                image.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(scan.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 changes nothing and every pixel reaches
            // the decoder as drawn.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album button starts a picker for a result, and the shadow holds that request so the
        // test can answer it.
        scan.findViewById(com.bytedance.qrcode.R.id.ll_scan_from_album).performClick();
        Intent chooser = shadowOf(scan).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        // The answer carries the picked path list under extra_images, as the picker would.
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_images", picked));

        assertEquals(List.of("scanned:https://shop.example/s/7"), results);
        // This second answer names a file that was never written.
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_images", new ArrayList<>(List.of(new File(scan.getCacheDir(), "none.png").getPath()))));
        // The failed decode adds nothing to results, and its only visible effect is the dialog.
        assertEquals(1, results.size());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
