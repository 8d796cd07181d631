// Stand-in for the Lynx engine's view (a renderer host, absent here): a plain frame that renders
// nothing; no Lynx page is ever shown.
package com.zenlafen.tasm;

import android.content.Context;
import android.widget.FrameLayout;

public class LynxView extends FrameLayout {
    public LynxView(Context context) {
        super(context);
    }
}
