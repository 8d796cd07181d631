/*
 * View side of an album screen: it receives loaded bucket lists and media lists, the latter with
 * an append flag, and exposes a MediaCheckerChain.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.alubm;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.album.checker.MediaCheckerChain;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface AlbumView {

    MediaCheckerChain getAlbumPresenter();

    void onBucketsLoaded(List<AlbumHelper.BucketInfo> list);

    void onMediaLoaded(List<AlbumHelper.MediaInfo> list, boolean append);
}
