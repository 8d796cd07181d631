/*
 * Contract for an app update service: checking for updates through an UpdateListener, reporting
 * whether updating is possible or under way, returning an update-ready APK file and installing it,
 * and showing update dialogs on an activity.
 */
package com.bytedance.lifeservice.crm.update.service;

import android.app.Activity;
import android.content.Context;

import com.ss.android.update.UpdateListener;

import java.io.File;

import kotlin.Metadata;

@Metadata
public interface IUpdateService {
    void cancelNotifyReady();

    void checkUpdate(int type, UpdateListener listener, boolean flag);

    File getUpdateReadyApk();

    void installApk(Context context, File file);

    boolean isCanUpdate(boolean flag);

    boolean isUpdating();

    void removeUpdateListener(UpdateListener listener);

    void setUpdateDialog(Activity activity, int type);

    void showUpdateDialog(Activity activity, int type, boolean flag, String title, String content);
}
