/*
 * Implements the offline-package client's network interface and keeps the Context passed at
 * construction in a final field.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko;

import android.content.Context;

import com.bytedance.geckox.net.INetWork;

/**
 * The offline-package client's network stack, bound to the app context.
 */
public class GeckoXNetImpl implements INetWork {
    private final Context context;

    public GeckoXNetImpl(Context context) {
        this.context = context;
    }
}
