/*
 * A final LynxModule subclass that adds nothing beyond passing its Context to super.
 */
package com.bytedance.ies.bullet.lynx;

import android.content.Context;

import com.zenlafen.jsbridge.LynxModule;

public final class AbsLynxBridgeModule extends LynxModule {
    public AbsLynxBridgeModule(Context context) {
        super(context);
    }
}
