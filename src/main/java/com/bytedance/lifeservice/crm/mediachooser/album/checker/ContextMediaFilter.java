/*
 * Extends MediaFilter with a check that also receives a Context and a checkAuthority flag, so
 * implementations can examine the media themselves.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker;

import android.content.Context;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;

public interface ContextMediaFilter extends MediaFilter {
    /**
     * 自行解析、判断媒体资源是否有效
     */
    boolean acceptInContext(AlbumHelper.MediaInfo media, Context context, boolean checkAuthority);
}
