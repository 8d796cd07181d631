// Stand-in for the Lynx engine's typeface cache (the engine is absent): typefaces by family and
// style, filled when a font face is loaded.
package com.zenlafen.tasm.behavior.shadow.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public interface TypefaceListener {
        void onTypefaceUpdate(Typeface typeface, int style);
    }

    public static synchronized Typeface getTypeface(Context context, String fontFamily, int style) {
        return CACHE.get(fontFamily + "#" + style);
    }

    public static synchronized void putTypeface(String fontFamily, int style, Typeface typeface) {
        CACHE.put(fontFamily + "#" + style, typeface);
    }
}
