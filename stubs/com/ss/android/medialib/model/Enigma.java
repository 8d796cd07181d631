// Stand-in for the absent media SDK (com.ss.android.medialib) QR reader; decodes with ZXing instead of its native scanner.
package com.ss.android.medialib.model;

public class Enigma {
    private final int type;
    private final String text;

    public Enigma(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() { return type; }

    public String getText() { return text; }
}
