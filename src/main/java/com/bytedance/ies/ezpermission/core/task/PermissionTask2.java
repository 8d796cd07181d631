package com.bytedance.ies.ezpermission.core.task;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ies.ezpermission.core.EzPermissionRequest;
import com.bytedance.ies.ezpermission.core.result.PermissionRequester;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 权限任务。
 */
@Metadata
public interface PermissionTask2 {

    Activity getActivity();

    Context getContext();

    EzPermissionRequest getConfig();

    /**
     * The requester set here is the one getResultHandler returns later.
     */
    void setResultHandler(PermissionRequester permissionRequester);

    PermissionRequester getResultHandler();

    PermissionState2 getCallback();

    /**
     * Suspends the caller until the task finishes; resumes with Unit, so there is no result value.
     */
    Object awaitFinish(Continuation<? super Unit> continuation);

    /**
     * Replaces the state object that getCallback returns.
     */
    void setCallback(PermissionState2 state);

    boolean isFinished();
}
