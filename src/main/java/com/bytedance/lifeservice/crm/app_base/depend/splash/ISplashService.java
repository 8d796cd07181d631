/*
 * Contract for the splash screen: exposes its activity class, tests whether an activity is it, and
 * starts it from a context.
 */
package com.bytedance.lifeservice.crm.app_base.depend.splash;

import android.app.Activity;
import android.content.Context;

public interface ISplashService {
    Object getSplashActivityClass();

    boolean isSplashActivity(Activity activity);

    void startActivity(Context context);
}
