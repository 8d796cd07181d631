/*
 * Carries the parameters one video playback needs, as a mutable bean whose setters mostly return
 * this so calls can be chained. Identity for equals and hashCode rests only on the id, videoId,
 * VideoModel, video and local URLs, LocalVideoSource, music URL and path, preload task key,
 * data-loader URL and preloader item. Tags, settings, bundle, credentials, keys and the deprecated
 * display fields never affect it. isMusic derives the music mode from musicUrl alone.
 */
package com.ss.android.videoshop.entity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.settings.PlaySettings;
import com.ss.ttvideoengine.DataSource;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.preloader.TTAVPreloaderItem;

/**
 * 每个Video 的实体，用来告诉播放器需要的参数
 */
public class PlayEntity {
    /**
     * Passed to every PatchProxy.proxy call in this class, and shared by all instances since it is
     * static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Primitive, so an unset id is 0; it is compared first in equals and folded in last in
     * hashCode.
     */
    private long id;
    private String videoId;
    /**
     * Each entity starts from PlaySettings.getDefaultSettings() until setPlaySettings replaces it;
     * equals and hashCode ignore it.
     */
    private PlaySettings playSettings = PlaySettings.getDefaultSettings();
    /**
     * The deprecated fields below are only stored and returned by their accessors here; none takes
     * part in equals or hashCode.
     */
    @Deprecated private int sp = 0;
    /**
     * adId, category and itemId are still read by SimplePlayUrlConstructor when it builds the
     * fetch URL.
     */
    @Deprecated private long adId = 0; // 广告视频需要
    @Deprecated private String category = null;
    @Deprecated private long itemId = 0;
    /**
     * -1 is what getStartPosition returns when setStartPosition was never called, so callers see
     * the raw sentinel.
     */
    private long startPosition = -1;   //播放起始位置
    @Deprecated private Object businessModel;

    private Bundle bundle;
    private VideoModel videoModel;
    private String videoUrl;
    private String localUrl;
    @Deprecated private DataSource dataSource;
    private TTAVPreloaderItem preloaderItem;
    private String preloadTaskKey;
    private String directUrlUseDataLoader;
    @Deprecated private String definition; // 视频清晰度
    @Deprecated private SparseArray<String> definitions;
    @Deprecated private int width; // 显示宽度
    @Deprecated private int height; // 显示高度
    @Deprecated private int containerWidth;
    @Deprecated private int containerHeight;
    @Deprecated private String title;
    /**
     * playAuthToken, ptoken and authorization are stored only, so two entities differing just in
     * these credentials still compare equal.
     */
    private String playAuthToken;
    private String musicUrl;
    private String musicPath;
    private boolean rotateToFullScreenEnable;

    private String tag;
    private String subTag;
    private int playApiVersion;
    private String ptoken;
    private String authorization;
    // cache and decryption
    private String enCodedKey;
    private String decryptionKey;
    // local video
    private LocalVideoSource localVideoSource;

    private boolean portrait;

    /**
     * Compares id first, then each identity field through isEquals in a fixed order, returning
     * false at the first mismatch. The getClass test makes a subclass instance never equal a plain
     * PlayEntity, and null or any other type is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 46424);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PlayEntity that = (PlayEntity) obj;

        if (id != that.id) {
            return false;
        }
        if (!isEquals(videoId, that.videoId)) {
            return false;
        }
        // videoModel is compared here but left out of hashCode; equal entities still hash alike,
        // while entities differing only in videoModel share a hash.
        if (!isEquals(videoModel, that.videoModel)) {
            return false;
        }
        if (!isEquals(videoUrl, that.videoUrl)) {
            return false;
        }
        if (!isEquals(localUrl, that.localUrl)) {
            return false;
        }
        // Since LocalVideoSource has no equals of its own, two separately built sources with the
        // same descriptor, offset and length count as different.
        if (!isEquals(localVideoSource, that.localVideoSource)) {
            return false;
        }
        if (!isEquals(musicUrl, that.musicUrl)) {
            return false;
        }
        if (!isEquals(musicPath, that.musicPath)) {
            return false;
        }
        if (!isEquals(preloadTaskKey, that.preloadTaskKey)) {
            return false;
        }
        if (!isEquals(directUrlUseDataLoader, that.directUrlUseDataLoader)) {
            return false;
        }
        return isEquals(preloaderItem, that.preloaderItem);
    }

    /**
     * Null-safe equality: two nulls are equal, a null against a value is not, and otherwise
     * o1.equals(o2) decides; for example (null, null) gives true and (null, "a") gives false.
     */
    private boolean isEquals(Object o1, Object o2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 46425);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (o1 == null) {
            return o2 == null;
        }
        return o1.equals(o2);
    }

    /**
     * Combines the fields equals compares, minus videoModel, with the 31 multiplier and null
     * counting as 0. Example: with every object field null and id 2, the nine object terms leave 0
     * and the last step adds (int)(2 * 31) = 62, so the hash is 62.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46423);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int result1 = (videoId != null ? videoId.hashCode() : 0);
        result1 = 31 * result1 + (videoUrl != null ? videoUrl.hashCode() : 0);
        result1 = 31 * result1 + (localUrl != null ? localUrl.hashCode() : 0);
        result1 = 31 * result1 + (preloaderItem != null ? preloaderItem.hashCode() : 0);
        result1 = 31 * result1 + (localVideoSource != null ? localVideoSource.hashCode() : 0);
        result1 = 31 * result1 + (musicUrl != null ? musicUrl.hashCode() : 0);
        result1 = 31 * result1 + (musicPath != null ? musicPath.hashCode() : 0);
        result1 = 31 * result1 + (preloadTaskKey != null ? preloadTaskKey.hashCode() : 0);
        result1 = 31 * result1 + (directUrlUseDataLoader != null ? directUrlUseDataLoader.hashCode() : 0);
        // id * 31 is computed as a long and then cast, so only its low 32 bits survive; large ids
        // can give negative or repeated values, which a hash tolerates.
        result1 = 31 * result1 + (int) (id * 31);
        return result1;
    }

    /**
     * Returning this lets configuration read as one chain, e.g. new
     * PlayEntity().setId(1).setVideoId(vid).
     */
    public PlayEntity setId(long id) {
        this.id = id;
        return this;
    }

    public PlayEntity setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    @Deprecated
    public PlayEntity setSp(int sp) {
        this.sp = sp;
        return this;
    }

    @Deprecated
    public long getItemId() {
        return itemId;
    }

    @Deprecated
    public String getCategory() {
        return category;
    }

    @Deprecated
    public long getAdId() {
        return adId;
    }

    @Deprecated
    public PlayEntity setItemId(long itemId) {
        this.itemId = itemId;
        return this;
    }

    @Deprecated
    public PlayEntity setCategory(String category) {
        this.category = category;
        return this;
    }

    @Deprecated
    public PlayEntity setAdId(long adId) {
        this.adId = adId;
        return this;
    }

    public PlayEntity setStartPosition(long startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    @Deprecated
    public PlayEntity setBusinessModel(Object businessModel) {
        this.businessModel = businessModel;
        return this;
    }

    public PlayEntity setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public PlayEntity setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
        return this;
    }

    public PlayEntity setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public PlayEntity setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
        return this;
    }

    @Deprecated
    public PlayEntity setWidth(int width) {
        this.width = width;
        return this;
    }

    @Deprecated
    public PlayEntity setHeight(int height) {
        this.height = height;
        return this;
    }

    @Deprecated
    public PlayEntity setDefinition(String definition) {

        this.definition = definition;
        return this;
    }

    @Deprecated
    public PlayEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlayEntity setPreloaderItem(TTAVPreloaderItem preloaderItem) {
        this.preloaderItem = preloaderItem;
        return this;
    }

    @Deprecated
    public PlayEntity setDefinitions(SparseArray<String> definitions) {
        this.definitions = definitions;
        return this;
    }

    public PlayEntity setPlayAuthToken(String playAuthToken) {
        this.playAuthToken = playAuthToken;
        return this;
    }

    public PlayEntity setPlayApiVersion(int playApiVersion) {
        this.playApiVersion = playApiVersion;
        return this;
    }

    public PlayEntity setAuthorization(String authorization) {
        this.authorization = authorization;
        return this;
    }

    public PlayEntity setPtoken(String ptoken) {
        this.ptoken = ptoken;
        return this;
    }

    public PlayEntity setEncodedKey(String enCodedKey) {
        this.enCodedKey = enCodedKey;
        return this;
    }

    public PlayEntity setDecryptionKey(String decryptionKey) {
        this.decryptionKey = decryptionKey;
        return this;
    }
    
    public PlayEntity setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PlayEntity setSubTag(String subTag) {
        this.subTag = subTag;
        return this;
    }

    public String getVideoId() {
        return videoId;
    }

    @Deprecated public int getSp() {
        return sp;
    }

    public long getStartPosition() {
        return startPosition;
    }

    @Deprecated
    public Object getBusinessModel() {
        return businessModel;
    }

    /**
     * Returns businessModel cast to the requested type only when it is an instance of it, else
     * null; a null businessModel gives null because isInstance(null) is false, and a null tClass
     * throws NullPointerException. Example: with an Integer stored, Integer.class returns it and
     * String.class returns null.
     */
    @Deprecated
    public <T> T getBusinessModel(Class<T> tClass) {

        if (tClass.isInstance(businessModel)) {
            return tClass.cast(businessModel);
        }
        return null;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public TTAVPreloaderItem getPreloaderItem() {
        return preloaderItem;
    }

    public SparseArray<String> getDefinitions() {
        return definitions;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Deprecated public int getWidth() {
        return width;
    }

    @Deprecated public int getHeight() {
        return height;
    }

    @Deprecated public int getContainerWidth() {
        return containerWidth;
    }

    @Deprecated
    public PlayEntity setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        return this;
    }

    @Deprecated public int getContainerHeight() {
        return containerHeight;
    }

    @Deprecated
    public PlayEntity setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
        return this;
    }

    @Deprecated
    public String getDefinition() {
        return definition;
    }

    @Deprecated
    public String getTitle() {
        return title;
    }

    public int getPlayApiVersion() {
        return playApiVersion;
    }

    /**
     * 播放授权token
     */
    public String getPlayAuthToken() {
        return playAuthToken;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getPtoken() {
        return ptoken;
    }

    public String getEnCodedKey() {
        return enCodedKey;
    }

    public String getDecryptionKey() {
        return decryptionKey;
    }

    public String getTag() {
        return tag;
    }

    public String getSubTag() {
        return subTag;
    }

    public PlayEntity setPlaySettings(PlaySettings mPlaySettings) {
        playSettings = mPlaySettings;
        return this;
    }

    public PlaySettings getPlaySettings() {
        return playSettings;
    }

    /*
是否是竟竖屏视频
     */
    public boolean isPortrait() {
        return portrait;
    }

    public PlayEntity setPortrait(boolean portrait) {
        this.portrait = portrait;
        return this;
    }

    public PlayEntity setLocalVideoSource(LocalVideoSource localVideoSource) {
        this.localVideoSource = localVideoSource;
        return this;
    }

    public LocalVideoSource getLocalVideoSource() {
        return localVideoSource;
    }

    public PlayEntity setRotateToFullScreenEnable(boolean rotateToFullScreenEnable) {
        this.rotateToFullScreenEnable = rotateToFullScreenEnable;
        return this;
    }

    public boolean isRotateToFullScreenEnable() {
        return rotateToFullScreenEnable;
    }

    public PlayEntity setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
        return this;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public PlayEntity setMusicPath(String musicPath) {
        this.musicPath = musicPath;
        return this;
    }

    public String getMusicPath() {
        return musicPath;
    }

    /**
     * True only when musicUrl is non-null and non-empty; an entity with just a musicPath reports
     * false.
     */
    public boolean isMusic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46426);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(musicUrl);
    }

    @Deprecated
    public DataSource getDataSource() {
        return dataSource;
    }

    @Deprecated
    public PlayEntity setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public String getDirectUrlUseDataLoader() {
        return directUrlUseDataLoader;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit in a setter chain;
     * setPreloadTaskKey is the same.
     */
    public void setDirectUrlUseDataLoader(String directUrlUseDataLoader) {
        this.directUrlUseDataLoader = directUrlUseDataLoader;
    }

    public String getPreloadTaskKey() {
        return preloadTaskKey;
    }

    public void setPreloadTaskKey(String preloadTaskKey) {
        this.preloadTaskKey = preloadTaskKey;
    }

}
