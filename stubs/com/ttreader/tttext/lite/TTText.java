// Stand-in for the TTText text SDK's entry point (the SDK and its native text engine are absent):
// its one-time setup has nothing to set up here.
package com.ttreader.tttext.lite;

public class TTText {
    public static void Initial() {
    }
}
