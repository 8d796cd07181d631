// Stand-in for the Lynx engine's Fresco work-arounds for a patched Fresco build (the engine and
// that build are absent): the served Fresco needs none, so requests and drawables are left as
// they are.
package com.zenlafen.tasm.ui.image.helper;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ByteDanceFrescoUtils {
    public static void fixAnimationBug(ImageRequestBuilder builder) {
    }

    public static void fixSlowBug(AnimatedDrawable2 drawable) {
    }
}
