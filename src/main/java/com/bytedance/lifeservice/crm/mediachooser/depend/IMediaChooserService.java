/*
 * Service contract for requesting a list of permissions in a context, with the outcome reported to
 * a PermissionCallback.
 */
package com.bytedance.lifeservice.crm.mediachooser.depend;

import android.content.Context;

import com.bytedance.lifeservice.crm.model.PermissionCallback;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IMediaChooserService {

    void requestPermission(Context context, List<String> list, PermissionCallback permissionCallback);
}
