// Stand-in for the UI kit's app hooks: the app registers its hooks here and the base activities
// call them.
package com.bytedance.ies.uikit.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppHooks {
    public interface InitHook {
        void tryInit(Context context);
    }

    public interface ActivityLifeCycleHook {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public interface ActivityResultHook {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public interface AppBackgroundHook {
        void onAppBackgoundSwitch(boolean isBackground);
    }

    private static InitHook initHook;
    private static ActivityLifeCycleHook activityHook;
    private static ActivityResultHook activityResultHook;
    private static AppBackgroundHook appBackgroundHook;

    public static void setInitHook(InitHook hook) { initHook = hook; }
    public static InitHook getInitHook() { return initHook; }
    public static void setActivityHook(ActivityLifeCycleHook hook) { activityHook = hook; }
    public static ActivityLifeCycleHook getActivityHook() { return activityHook; }
    public static void setActivityResultHook(ActivityResultHook hook) { activityResultHook = hook; }
    public static ActivityResultHook getActivityResultHook() { return activityResultHook; }
    public static void setAppBackgroundHook(AppBackgroundHook hook) { appBackgroundHook = hook; }
    public static AppBackgroundHook getAppBackgroundHook() { return appBackgroundHook; }
}
