package com.ss.android.lark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bytedance.lifeservice.crm.qrcode_api.ILsQRCodeService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ss.android.lark.share.ShareApiFactory;
import com.ss.android.lark.share.message.BaseResponse2;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** QR decoding goes through the app's ILsQRCodeService; Lark's share answer comes back to its share screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LarkScanShareTest {
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        return bitmap;
    }

    @Test
    public void decodesAQrCodeFromABitmapAndNothingFromABlankOne() throws Exception {
        ILsQRCodeService service = ServiceManager.get().getService(ILsQRCodeService.class);
        assertTrue(service instanceof LsQRCodeScanManager);

        AtomicReference<Object> found = new AtomicReference<>();
        service.decodeQRCode(found::set, qr("https://example.test/shop?id=7"));
        assertNotNull(found.get());
        assertEquals("https://example.test/shop?id=7", textOf(found.get()));

        AtomicReference<Object> none = new AtomicReference<>("unset");
        Bitmap blank = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        service.decodeQRCode(none::set, blank);
        assertNull(none.get());
    }

    private static String textOf(Object result) throws Exception {
        return (String) result.getClass().getMethod("getText").invoke(result);
    }

    @Test
    public void readsLarksShareAnswerAndMarksAMissingOne() {
        Intent answer = new Intent();
        answer.putExtra("android.intent.lark.EXTRA_BASEREQ_ERROR_CODE", -2);
        answer.putExtra("android.intent.lark.EXTRA_BASEREQ_ERROR_STRING", "cancelled");
        answer.putExtra("android.intent.lark.EXTRA_BASEREQ_TRANSACTION", "t1");
        AtomicReference<BaseResponse2> got = new AtomicReference<>();
        assertTrue(ShareApiFactory.create(RuntimeEnvironment.getApplication()).handleIntent(answer, got::set));
        assertEquals(-2, got.get().errorCode);
        assertEquals("cancelled", got.get().errorString);
        assertEquals("t1", got.get().transaction);

        ShareApiFactory.create(RuntimeEnvironment.getApplication()).handleIntent(new Intent(), got::set);
        assertEquals(-100, got.get().errorCode);
    }
}
