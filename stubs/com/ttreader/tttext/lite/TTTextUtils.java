// Stand-in for the TTText text SDK's unit helpers (the SDK is absent): dp/px conversion at the
// screen density last set (160 dpi, 1 px per dp, until SetDpi is called).
package com.ttreader.tttext.lite;

public class TTTextUtils {
    private static volatile int sDpi = 160;

    public static void SetDpi(int dpi) {
        if (dpi > 0) sDpi = dpi;
    }

    public static float Dp2Px(float dp) {
        return dp * sDpi / 160f;
    }

    public static float Px2Dp(float px) {
        return px * 160f / sDpi;
    }
}
