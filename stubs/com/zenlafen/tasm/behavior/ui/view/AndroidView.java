// Stand-in for the Lynx engine's plain container view (the engine, which lays its children out,
// is absent): a frame layout.
package com.zenlafen.tasm.behavior.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AndroidView extends FrameLayout {
    public AndroidView(Context context) {
        super(context);
    }
}
