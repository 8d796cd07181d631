/*
 * Service marker contract that reports, for a given Context, whether the host activity service is
 * available.
 */
package com.bytedance.android.anniex.lite.base;

import android.content.Context;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;

import kotlin.Metadata;

@Metadata
public interface IAnnieXHostActivityService extends AnnieXServiceMarker {
    boolean isAvailable(Context context);
}
