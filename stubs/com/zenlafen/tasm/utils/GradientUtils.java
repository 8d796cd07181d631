// Stand-in for the Lynx engine's CSS gradient parser (the engine is absent): a
// `linear-gradient(<angle>deg | to <side>, <colour>, ...)` becomes one layer
// ["linear-gradient", angle in degrees, [colours as ARGB]]; anything else gives null.
package com.zenlafen.tasm.utils;

import android.graphics.Color;

import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.react.bridge.ReadableArray;

public class GradientUtils {
    /**
     * Width, height, font sizes, border height, scale and screen size are ignored in this stub,
     * and colour-stop positions are dropped, whereas the Lynx engine uses these to resolve stop
     * lengths.
     */
    public static ReadableArray getGradientArray(String image, float width, float height,
            float fontSize, float rootFontSize, float borderHeight, float scale, float screenWidth,
            float screenHeight) {
        String s = image == null ? "" : image.trim();
        if (!s.startsWith("linear-gradient(") || !s.endsWith(")")) return null;
        String[] parts = s.substring(16, s.length() - 1).split(",(?![^(]*\\))");
        float angle = 180;
        JavaOnlyArray colors = new JavaOnlyArray();
        try {
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i].trim();
                if (i == 0 && p.endsWith("deg")) {
                    angle = Float.parseFloat(p.substring(0, p.length() - 3).trim());
                } else if (i == 0 && p.startsWith("to ")) {
                    angle = p.endsWith("right") ? 90 : p.endsWith("left") ? 270 : p.endsWith("top") ? 0 : 180;
                } else {
                    colors.add(Color.parseColor(p.split(" ")[0]));
                }
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (colors.size() < 2) return null;
        JavaOnlyArray layer = new JavaOnlyArray();
        layer.add("linear-gradient");
        layer.add((double) angle);
        layer.add(colors);
        JavaOnlyArray layers = new JavaOnlyArray();
        layers.add(layer);
        return layers;
    }
}
