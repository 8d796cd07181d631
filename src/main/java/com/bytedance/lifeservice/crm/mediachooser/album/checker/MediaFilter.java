/*
 * A one-method predicate that decides whether an AlbumHelper.MediaInfo item is accepted.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;

public interface MediaFilter {
    boolean accept(AlbumHelper.MediaInfo media);
}
