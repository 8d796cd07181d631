// Stand-in for the Lynx engine's swiper element (the engine is absent): its pages sit in a plain
// frame (the engine pages them).
package com.zenlafen.tasm.behavior.ui.swiper;

import android.content.Context;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.UIGroup;
import com.zenlafen.tasm.behavior.ui.view.AndroidView;

public class XSwiperUI extends UIGroup<AndroidView> {
    public XSwiperUI(LynxContext context) {
        super(context, null);
    }

    @Override
    protected AndroidView createView(Context context) {
        return new AndroidView(context);
    }
}
