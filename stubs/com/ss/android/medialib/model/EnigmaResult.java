// Stand-in for the absent media SDK (com.ss.android.medialib) QR reader; decodes with ZXing instead of its native scanner.
package com.ss.android.medialib.model;

public class EnigmaResult {
    private Enigma[] result;

    public Enigma[] getResult() { return result; }

    public void setResult(Enigma[] result) { this.result = result; }
}
