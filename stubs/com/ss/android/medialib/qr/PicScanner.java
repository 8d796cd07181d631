// Stand-in for the absent media SDK (com.ss.android.medialib) QR reader; decodes with ZXing instead of its native scanner.
package com.ss.android.medialib.qr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ss.android.medialib.model.Enigma;
import com.ss.android.medialib.model.EnigmaResult;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** Decodes a QR code from an image file or bitmap on a worker thread; the listener gets success. */
public class PicScanner {
    public interface Listener {
        void onResult(boolean success);
    }

    private volatile Listener listener;
    private volatile EnigmaResult enigmaResult;
    private volatile boolean released;

    public void setListener(Listener listener) { this.listener = listener; }

    public EnigmaResult getEnigmaResult() { return enigmaResult; }

    public int start(String path, ScanSettings settings) {
        if (path == null || released) return -1;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return start(bitmap, settings);
    }

    public int start(Bitmap bitmap, ScanSettings settings) {
        if (bitmap == null || released) return -1;
        Thread worker = new Thread(() -> finish(decode(bitmap)), "PicScanner");
        worker.setDaemon(true);
        worker.start();
        return 0;
    }

    private static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    private void finish(Result result) {
        if (released) return;
        if (result != null) {
            EnigmaResult found = new EnigmaResult();
            found.setResult(new Enigma[]{new Enigma(1, result.getText())});
            enigmaResult = found;
        }
        Listener current = listener;
        if (current != null) current.onResult(result != null);
    }

    public void stop() { listener = null; }

    public void release() { released = true; }
}
