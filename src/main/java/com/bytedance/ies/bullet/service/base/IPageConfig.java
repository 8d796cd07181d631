/*
 * Supplies an Activity subclass through getActivityClazz.
 */
package com.bytedance.ies.bullet.service.base;

import android.app.Activity;

public interface IPageConfig {

    Class<? extends Activity> getActivityClazz();
}
