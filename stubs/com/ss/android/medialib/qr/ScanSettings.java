// Stand-in for the absent media SDK (com.ss.android.medialib) QR reader; decodes with ZXing instead of its native scanner.
package com.ss.android.medialib.qr;

public class ScanSettings {
}
