/*
 * Builds the CameraDisplay for a capture screen from options gathered with a fluent builder.
 * create reads the camera_display_factor setting through InitParamHolder's resolver. A Boolean
 * true selects CameraRenderer; any other value falls back to CameraDisplayV2 on API 21 and later,
 * or to Camera1Display below that. WhiteBalanceType lists the modes passed to
 * CameraDisplay.setWhiteBalance, and DisplayFactorFlag holds a process-wide switch.
 */
package com.ss.android.bytedcert.camera.common;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.camera.display.v1.Camera1Display;
import com.ss.android.bytedcert.camera.display.CameraDisplayV2;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.cert.manager.InitParamHolder;

/**
 * 生成CameraDisplay
 */
public class CameraFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum WhiteBalanceType {
        NONE,
        RED,
        GREEN,
        BLUE,
        AUTO_INCANDESCENT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class CameraOptions {
        /**
         * The constructor is private, so options can only come from Builder.build; the fields are
         * copied once and are final afterwards.
         */
        private CameraOptions (Builder builder) {
            this.context = builder.context;
            this.dialog = builder.dialog;
            this.glView = builder.glView;
            this.listener = builder.listener;
            this.mirror = builder.mirror;
            this.flip = builder.flip;
        }

        private final Context context;
        private final CameraDialog dialog;
        private final GLSurfaceView glView;
        private final CameraListeners.SizeListener listener;
        private final boolean mirror;
        private final boolean flip;

        public static class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Unset fields stay null or false, and build does not check them, yet CameraDisplay's
             * own constructor calls methods on both glView and dialog.
             */
            private Context context;
            private CameraDialog dialog;
            private GLSurfaceView glView;
            private CameraListeners.SizeListener listener;
            private boolean mirror;
            private boolean flip;
            public Builder() {

            }
            public Builder setContext(Context context) {
                this.context = context;
                return this;
            }

            public Builder setDialog(CameraDialog dialog) {
                this.dialog = dialog;
                return this;
            }

            public Builder setGlView(GLSurfaceView glView) {
                this.glView = glView;
                return this;
            }

            public Builder setListener(CameraListeners.SizeListener listener) {
                this.listener = listener;
                return this;
            }

            public Builder setMirror(boolean mirror) {
                this.mirror = mirror;
                return this;
            }

            public Builder setFlip(boolean flip) {
                this.flip = flip;
                return this;
            }
            public CameraOptions build() {
                // A supported proxy supplies its own CameraOptions instead of a new one.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10975);
                if (proxyResult.isSupported) {
                    return (CameraOptions) proxyResult.result;
                }
                return new CameraOptions(this);
            }
        }
    }

    public static CameraDisplay create(CameraOptions options) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options}, null, changeQuickRedirect, true, 10978);
        if (proxyResult.isSupported) {
            return (CameraDisplay) proxyResult.result;
        }
        // The setting comes back as an Object. Only a Boolean true passes the check, so null,
        // false or a String such as "true" all fall through to the SDK check.
        Object enabled = InitParamHolder.getInstance().getResolver().getSetting("camera_display_factor");
        if (enabled instanceof Boolean && (boolean) enabled) {
            // flip comes before mirror here, matching the CameraDisplay constructor; swapping the
            // two would silently exchange the settings.
            return new CameraRenderer(options.context, options.dialog, options.listener, options.glView,
                    options.flip, options.mirror);
        }
        // For example, SDK_INT 21 (LOLLIPOP) or higher gives CameraDisplayV2, while 19 gives
        // Camera1Display.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new CameraDisplayV2(options.context, options.dialog, options.listener, options.glView, options.flip, options.mirror)
            : new Camera1Display(options.context, options.dialog, options.listener, options.glView, options.flip, options.mirror);
    }

    public static final class DisplayFactorFlag {
        /**
         * Starts false; volatile, so a value set on one thread is seen by isEnabled on any other.
         */
        private static volatile boolean ENABLED = false;
        public static void setEnabled(boolean enabled) {
            ENABLED = enabled;
        }

        public static boolean isEnabled() {
            return ENABLED;
        }
    }
}
