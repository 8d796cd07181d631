/*
 * Supplies an IMediaChooserService whose permission request has an empty body, so the given
 * PermissionCallback is never called.
 */
package com.bytedance.lifeservice.crm.mediachooser.depend

import android.content.Context
import com.bytedance.lifeservice.crm.model.PermissionCallback

class DefaultLsMultimediaDepend: IMediaChooserService {
    override fun requestPermission(
        context: Context,
        permissions: List<String>,
        permissionListener: PermissionCallback
    ) {
    }
}
