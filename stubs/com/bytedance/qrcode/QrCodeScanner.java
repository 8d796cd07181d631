// Stands in for the QR scanner SDK's entry point (camera capture and decoding). No camera runs here:
// camera frames reach the scanner through decode(), which reads them with ZXing and hands each
// decoded code to every callback a started scan registered.
package com.bytedance.qrcode;

import android.app.Activity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QrCodeScanner {
    private static final QrCodeScanner INSTANCE = new QrCodeScanner();

    private final List<BarcodeCallback> callbacks = new CopyOnWriteArrayList<>();

    public static QrCodeScanner getInstance() {
        return INSTANCE;
    }

    public void startScan(Activity activity, BarcodeCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(BarcodeCallback callback) {
        callbacks.remove(callback);
    }

    /** Reads one camera frame; returns whether it held a QR code. */
    public boolean decode(LuminanceSource frame) {
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(frame)));
        } catch (ReaderException e) {
            return false;
        }
        BarcodeResult barcodeResult = new BarcodeResult(result, null);
        for (BarcodeCallback callback : callbacks) {
            callback.barcodeResult(barcodeResult);
        }
        return true;
    }
}
