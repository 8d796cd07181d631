/*
 * Describes one named permission: its grant state via a Context or an Activity, and whether an
 * Activity should show rationale.
 */
package com.bytedance.ies.ezpermission.core.permissions;

import android.app.Activity;
import android.content.Context;

import kotlin.Metadata;

@Metadata
public interface PermissionSpec {

    String getPermissionName();

    boolean isGrantedInContext(Context context);

    boolean isGrantedInActivity(Activity activity);

    boolean shouldShowRationale(Activity activity);
}
