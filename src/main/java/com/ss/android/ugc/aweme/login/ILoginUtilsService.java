package com.ss.android.ugc.aweme.login;

import android.os.Bundle;

import bolts.Task;

/**
 * Login helpers for restarting the app and refreshing context tied to the current user.
 */
public interface ILoginUtilsService {
    /**
     * Restart app.
     *
     * @param bundle Parameter bundle.
     */
    void restartApp(Bundle bundle);

    /**
     * @param bundle Parameter bundle.
     * @return Task of bundle.
     */
    Task<Bundle> updateContextRelatedToCurrentUser(Bundle bundle);
}
