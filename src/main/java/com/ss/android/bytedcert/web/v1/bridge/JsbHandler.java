/*
 * Abstract contract each bridge handler implements, receiving a context, a bridge context and
 * untyped parameters.
 */
package com.ss.android.bytedcert.web.v1.bridge;

import android.content.Context;

import com.bytedance.sdk.bridge.model.IBridgeContext;

public abstract class JsbHandler {

    abstract public void handle(Context ctx, IBridgeContext bridgeContext, Object... params);

}
