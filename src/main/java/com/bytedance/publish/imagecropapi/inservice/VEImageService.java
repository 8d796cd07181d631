/*
 * Declares an image-editing service contract, registered as an IService. It builds a VEImageHolder
 * from a SurfaceView and an EditConfig and returns unzip paths for mosaic and paint resources. It
 * also checks and downloads effects by id, and fetches filter, sticker, font and font-bubble
 * resources through callbacks.
 */
package com.bytedance.publish.imagecropapi.inservice;

import android.view.SurfaceView;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.publish.imagecropapi.outservice.interfaces.EditConfig;
import com.bytedance.publish.imagecropapi.outservice.interfaces.EffectDownloadCallback;
import com.bytedance.publish.imagecropapi.outservice.interfaces.EffectItem;
import com.bytedance.publish.imagecropapi.outservice.interfaces.ResourceFetchCallback;
import com.bytedance.publish.imagecropapi.outservice.interfaces.VEImageHolder;

import java.util.ArrayList;
import java.util.List;

public interface VEImageService extends IService {

    VEImageHolder getVEImageHolder(SurfaceView surfaceView, EditConfig editConfig);

    String getMosaicUnZipPath();

    String getPaintUnZipPath();

    void clearMemeoryCache();

    /**
     * Two separate checks by id, one for a download in progress and one for a finished download.
     */
    boolean isEffectDownloading(String effectId);

    boolean isEffectDownload(String effectId);

    /**
     * Batch form of the single-id overload below; both report through an EffectDownloadCallback.
     */
    void downloadEffect(List<String> effectIds, EffectDownloadCallback downloadCallback);

    void downloadEffect(String effectId, EffectDownloadCallback downloadCallback);

    boolean initVESDK();

    void tryFetchFilterResources(ResourceFetchCallback callback);

    void tryFetchStickerList(ResourceFetchCallback callback);

    void tryFetchFontList(ResourceFetchCallback callback);

    void tryFetchFontBubbleList(ResourceFetchCallback callback);

    /**
     * The id and the three flags go straight to the implementation; this interface sets no meaning
     * for them.
     */
    void tryFetchResources(String effectId, boolean mutableEffect, boolean needPoi, boolean modify, ResourceFetchCallback callback);

    EffectItem getDownloadEffectById(String effectId);

    List<EffectItem> getFilterList();

    /**
     * Both emoji icon getters return ArrayList rather than List.
     */
    ArrayList<Integer> getEmojiUnSelectIcon();

    ArrayList<Integer> getEmojiSelectIcon();

    void initPaintResource();
}
