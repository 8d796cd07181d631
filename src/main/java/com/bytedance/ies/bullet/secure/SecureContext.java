/*
 * Exposes a Bullet context plus an optional host, path, web view and secure-enabled flag for
 * secure checks.
 */
package com.bytedance.ies.bullet.secure;

import com.bytedance.ies.bullet.core.BulletContext;
import com.bytedance.ies.bullet.kit.web.impl.WebKitView;

public interface SecureContext {

    /**
     * Each fallback here returns null, so isSecureEnabled may yield a null Boolean, and unboxing
     * it directly would throw NullPointerException.
     */
    public static final class Defaults {
        public static String getHost(SecureContext secureContext) {
            return null;
        }

        public static String getPath(SecureContext secureContext) {
            return null;
        }

        public static WebKitView getWebKitView(SecureContext secureContext) {
            return null;
        }

        public static Boolean isSecureEnabled(SecureContext secureContext) {
            return null;
        }
    }

    BulletContext getBulletContext();

    String getHost();

    String getPath();

    WebKitView getWebKitView();

    Boolean isSecureEnabled();
}
