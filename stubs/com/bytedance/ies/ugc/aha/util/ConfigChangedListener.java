// Stands in for the aha toolkit's ConfigChangedListener: an activity or its fragments that want
// configuration changes implement it, and dispatch hands the change to each of them.
package com.bytedance.ies.ugc.aha.util;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface ConfigChangedListener {
    void onConfigChanged(Configuration configuration);

    static void dispatch(Activity activity, Configuration configuration) {
        if (activity instanceof ConfigChangedListener) {
            ((ConfigChangedListener) activity).onConfigChanged(configuration);
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ConfigChangedListener) {
                    ((ConfigChangedListener) fragment).onConfigChanged(configuration);
                }
            }
        }
    }
}
