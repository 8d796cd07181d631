// Stand-in for the Lynx engine's font-face loader (the engine, which downloads a page's @font-face
// sources, is absent): a family is taken from the system fonts, put in the typeface cache, and the
// listener is told.
package com.zenlafen.tasm.fontface;

import android.content.Context;
import android.graphics.Typeface;

import com.zenlafen.tasm.behavior.shadow.text.TypefaceCache;

public class FontFaceManager {
    private static final FontFaceManager INSTANCE = new FontFaceManager();

    public static FontFaceManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface(Context context, String fontFamily, int style,
            TypefaceCache.TypefaceListener listener) {
        Typeface typeface = Typeface.create(fontFamily, style);
        TypefaceCache.putTypeface(fontFamily, style, typeface);
        if (listener != null) listener.onTypefaceUpdate(typeface, style);
        return typeface;
    }
}
