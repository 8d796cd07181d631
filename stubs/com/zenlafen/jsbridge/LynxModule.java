// Stand-in for the Lynx engine's native module base (the engine, which runs a page's script, is absent).
package com.zenlafen.jsbridge;

import android.content.Context;

public abstract class LynxModule {
    protected final Context mContext;

    public LynxModule(Context context) {
        mContext = context;
    }
}
