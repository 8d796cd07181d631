/*
 * Job that adds cancellation on top of DeferredJob by cancelling the deferred value that
 * DeferredJob holds, without giving a cause.
 */
package com.ss.android.ugc.aweme.framework.services.dyext;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class DeferredCancellableJob<R> extends DeferredJob<R> implements CancellableJob {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void cancel()
    {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29994).isSupported) {
            return;
        }
        // The null argument means no specific cancellation cause is passed.
        getDeferred().cancel((java.util.concurrent.CancellationException) null);
    }
}
