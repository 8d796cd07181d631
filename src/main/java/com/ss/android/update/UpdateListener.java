/*
 * Notification interface for an update check; each method hands the listener plain values and
 * expects nothing back, so all reaction lives in the implementation.
 */
package com.ss.android.update;

/**
 * Callback of an update check: the dialog choice, state, download progress, end and ETag.
 */
public interface UpdateListener {
    void onUpdateDialogChoice(int choice);

    void onUpdateStateChanged(boolean isUpdating);

    void onUpdateProgress(int currentProgress, int totalProgress, boolean isFinish);

    void onUpdateFinished(boolean success, boolean isUpdated);

    void onETagReceived(int clickSource, String eTag, boolean isActive);
}
