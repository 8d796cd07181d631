/*
 * Singleton entry point that creates verification sessions and binds trackers to a WebView or a
 * LynxView. Each factory first checks the settings and returns null when the feature is disabled,
 * so callers must handle null. When enabled, each factory calls ArgusSecureManager.release before
 * it builds its object. Trackers are attached to the given ContainerVerifier and then bound to the
 * view.
 */
package com.bytedance.ies.argus.api;

import android.view.View;
import android.webkit.WebView;

import com.bytedance.ies.argus.repository.ArgusSettingsHolder;
import com.zenlafen.tasm.LynxView;

import kotlin.Metadata;

@Metadata
public final class ArgusFacade {
    public static final ArgusFacade INSTANCE = new ArgusFacade();

    private ArgusFacade() {
    }

    public final ContainerVerifier createSession() {
        if (isDisabled()) {
            return null;
        }
        ArgusSecureManager.INSTANCE.release();
        return new ContainerVerifier();
    }

    public final WebArgusTracker createWebTracker(ContainerVerifier containerVerifier, WebView webView) {
        if (isDisabled()) {
            return null;
        }
        ArgusSecureManager.INSTANCE.release();
        // Attaching comes before binding, so the tracker already has its verifier when the view is
        // bound.
        WebArgusTracker attach = new WebArgusTracker().attach(containerVerifier);
        attach.bindView((View) webView);
        return attach;
    }

    public final LynxViewAspectApi createLynxTracker(ContainerVerifier containerVerifier, LynxView lynxView) {
        if (isDisabled()) {
            return null;
        }
        ArgusSecureManager.INSTANCE.release();
        LynxViewAspectApi attach = new LynxViewAspectApi().attach(containerVerifier);
        attach.bindView((View) lynxView);
        return attach;
    }

    /**
     * The settings are read on every call and not cached here, so each factory call sees the
     * current disabled flag.
     */
    private final boolean isDisabled() {
        return ArgusSettingsHolder.INSTANCE.getSettings().isDisabled();
    }
}
