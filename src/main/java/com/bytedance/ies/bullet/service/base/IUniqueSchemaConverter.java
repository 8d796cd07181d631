/*
 * Maps one Uri to another; IPreRenderConfig hands out an instance.
 */
package com.bytedance.ies.bullet.service.base;

import android.net.Uri;

public interface IUniqueSchemaConverter {

    Uri convert(Uri uri);
}
