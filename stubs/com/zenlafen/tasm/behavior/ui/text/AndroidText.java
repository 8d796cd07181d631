// Stand-in for the Lynx engine's text view (the engine, which lays text out, is absent): a
// TextView.
package com.zenlafen.tasm.behavior.ui.text;

import android.content.Context;
import android.widget.TextView;

public class AndroidText extends TextView {
    public AndroidText(Context context) {
        super(context);
    }
}
