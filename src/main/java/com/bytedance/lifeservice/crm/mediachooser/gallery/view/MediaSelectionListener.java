/*
 * Callback that receives a clicked media item.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;

import kotlin.Metadata;

@Metadata
public interface MediaSelectionListener {

    void onMediaClicked(AlbumHelper.MediaInfo mediaInfo);
}
