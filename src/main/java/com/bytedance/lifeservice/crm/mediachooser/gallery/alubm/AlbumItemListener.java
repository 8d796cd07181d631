/*
 * Callback for album items: it receives the chosen media and tells the item whether multi-select
 * is on.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.alubm;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;

import kotlin.Metadata;

@Metadata
public interface AlbumItemListener {

    void onMediaSelected(AlbumHelper.MediaInfo mediaInfo);

    boolean isMultiSelect();
}
