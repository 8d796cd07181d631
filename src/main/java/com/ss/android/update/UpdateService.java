// Stand-in for the update SDK's service interface (absent SDK); UpdateHelper implements it.
package com.ss.android.update;

import android.app.Activity;

import java.io.File;

/**
 * Contract for an app update: ask whether one can run, supply custom check and main dialogs, start
 * a check with a listener, and reach the downloaded apk.
 */
public interface UpdateService {
    boolean isCanUpdate(boolean force);

    void setCustomUpdateDialog(UpdateCheckDialog checkDialog, UpdateMainDialog mainDialog);

    void showUpdateDialog(int type, Activity activity, boolean force, String event, String label);

    void checkUpdate(int type, UpdateListener listener, boolean force);

    boolean isUpdating();

    File getUpdateReadyApk();

    void cancelNotifyReady();

    void removeUpdateStatusListener(UpdateListener listener);
}
