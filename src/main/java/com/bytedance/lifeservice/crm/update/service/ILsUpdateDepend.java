/*
 * Callback contract reporting whether a given Activity is the splash screen.
 */
package com.bytedance.lifeservice.crm.update.service;

import android.app.Activity;

import kotlin.Metadata;

@Metadata
public interface ILsUpdateDepend {
    boolean isSplashActivity(Activity activity);
}
