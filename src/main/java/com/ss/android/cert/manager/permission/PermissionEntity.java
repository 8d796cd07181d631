/*
 * Describes one runtime permission to request: its manifest name, its group, a user-facing
 * description, usage text and whether it is necessary. Being Serializable lets a HashMap of
 * entities ride in an Intent extra to PermissionActivity, which keys them by name or group and
 * counts only necessary ones when deciding on the settings dialog.
 */
package com.ss.android.cert.manager.permission;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.Serializable;

public class PermissionEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so serialized entities stay readable as long as the fields don't change.
     */
    private static final long serialVersionUID = -4489576172138345207L;
    public final String description;
    public final String group;
    public final boolean necessary;
    public final String permission;
    public final String usage;

    public PermissionEntity(String permission, String group, String description, String usage, boolean necessary) {
        this.group = group;
        this.permission = permission;
        this.description = description;
        this.usage = usage;
        this.necessary = necessary;
    }

    public static PermissionEntity getRecordAudioEntity(Context context, String description) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, description}, null, changeQuickRedirect, true, 12860);
        if (proxy.isSupported) {
            return (PermissionEntity) proxy.result;
        }
        // Built as necessary with null usage; the description is what the overlay title and the
        // deny dialog show.
        return new PermissionEntity("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE", description, null, true);
    }

    public static PermissionEntity getCameraEntity(Context context, String description) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, description}, null, changeQuickRedirect, true, 12861);
        if (proxy.isSupported) {
            return (PermissionEntity) proxy.result;
        }
        return new PermissionEntity("android.permission.CAMERA", "android.permission-group.CAMERA", description, null, true);
    }
}
