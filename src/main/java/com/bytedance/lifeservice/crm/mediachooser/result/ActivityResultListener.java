/*
 * A contract for starting an activity from an Activity or a Fragment with launch, and for passing
 * its result to handleActivityResult, which returns a boolean.
 */
package com.bytedance.lifeservice.crm.mediachooser.result;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface ActivityResultListener {
    boolean handleActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent result);

    void launch(Activity activity, Fragment fragment, Intent intent);

}
