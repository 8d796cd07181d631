// Stand-in for the Lark app's SSO authorization (an outside sign-in service absent here): the
// real one hands the QR token to the Lark app, where the user confirms, and Lark then opens the
// caller's schema with from=lark. Here the token is taken as confirmed and the callback schema is
// opened the same way; the server-side token check still decides the login.
package com.ss.android.larksso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class LarkSsoAuthorizer {
    private LarkSsoAuthorizer() {
    }

    public static boolean authorize(Activity activity, String token, String callbackSchema) {
        if (activity == null || token == null || token.isEmpty()) {
            return false;
        }
        Uri callback = Uri.parse(callbackSchema).buildUpon().appendQueryParameter("from", "lark").build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, callback).setPackage(activity.getPackageName()));
        return true;
    }
}
