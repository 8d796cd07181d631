/*
 * View contract for a gallery page: showing media and a title, paging, loading state, dialog
 * dismissal, fullscreen, edit and share checks, result handling and finishing.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.page;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;

import kotlin.Metadata;

@Metadata
public interface GalleryPageView {

    boolean canEdit();

    boolean canShare();

    void dismissDialog();

    Bundle getPreviewArgs();

    void handleResult(int resultCode, Intent intent);

    boolean isFullscreen();

    void onPageFinish();

    void refreshPage();

    void setCurrentPage(int position);

    void setLoading(boolean loading);

    void showMedia(AlbumHelper.MediaInfo mediaInfo);

    void showTitle(String title);
}
