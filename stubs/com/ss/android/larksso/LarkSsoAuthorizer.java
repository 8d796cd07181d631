// Stand-in for the Lark app's SSO authorization (an outside sign-in service absent here): the
// real one hands the QR token to the Lark app, where the user confirms; here the token is taken
// as confirmed, so the server-side token check decides the login.
package com.ss.android.larksso;

import android.app.Activity;

public final class LarkSsoAuthorizer {
    private LarkSsoAuthorizer() {
    }

    public static boolean authorize(Activity activity, String token) {
        return activity != null && token != null && !token.isEmpty();
    }
}
