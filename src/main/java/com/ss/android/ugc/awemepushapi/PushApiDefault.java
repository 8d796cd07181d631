/*
 * Implements IPushApi with no effect: every void method returns at once and ignores its arguments,
 * and the two boolean queries always answer false. Callbacks handed to the init and
 * permission-loading methods are never invoked, so a caller that waits on one gets no signal.
 * Nothing here keeps state, so calls may come in any order and any number of times.
 */
package com.ss.android.ugc.awemepushapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Metadata;

import org.json.JSONObject;

/**
 * 描述：默认的api实现，所有方法均为空操作
 */
@Metadata
public final class PushApiDefault implements IPushApi {
    @Override
    public void init(Context context, InitCallback callback) {

    }

    @Override
    public void initImmediately(Context context, InitCallback callback) {

    }

    @Override
    public void initOnApplication(Context context) {

    }

    @Override
    public void startPushProcess(Context context) {

    }

    @Override
    public void initPushAccountService(boolean inMainProcess) {

    }

    @Override
    public void addAutoSyncAccount(Context context) {

    }

    @Override
    public void initAlliance(Context context) {

    }

    @Override
    public boolean applyRedBadgeCount(Context context, int count) {
        // Reports the badge as not applied for every count, zero or negative included, since count
        // is never read.
        return false;
    }

    @Override
    public void removeRedBadge(Context context) {

    }

    @Override
    public void setAutoDisappear(int autoDisappear) {

    }

    @Override
    public boolean isSswoAct(Activity activity) {
        // Returns false for any activity, null included, because the argument is never read.
        return false;
    }

    @Override
    public void initNotificationChannel() {
    }

    @Override
    public void updateAllianceSettings(Context context, JSONObject jsonObject) {

    }

    @Override
    public void initMessageDepend() {

    }

    /**
     * The intent and deeplink URI are dropped, so opening a link triggers no push-side handling.
     */
    @Override
    public void notifyOnDeeplink(boolean af, Context context, Intent intent, Uri deeplinkUri) {

    }

    @Override
    public void reportVoipClickTrack(Context context, Long msgId, String conversationId, String track, Long invitationId) {

    }

    @Override
    public void notifyOnLocationChanged(Context context, String page) {

    }

    /**
     * Nothing is built or attached and the callback never fires, so a caller expecting a bar view
     * receives nothing.
     */
    @Override
    public void tryLoadPushPermissionBarView(Context activity, PermissionScene scene, PermissionType type, PermissionBarCallback callback) {

    }

    @Override
    public void tryLoadPushPermissionPopupDialog(PermissionScene scene, PermissionType type, PermissionPopupCallback callback) {

    }

    @Override
    public void tryLoadPushPermissionModelViewDialog(PermissionScene scene, PermissionType type, PermissionModelViewCallback callback) {

    }

    @Override
    public void clearMiPushNotification(Context context, int id) {

    }
}
