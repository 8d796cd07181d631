/*
 * Configures a SimpleMediaView for playback through a fluent builder. Callers set values on
 * VideoLayerBuilder and call build(), which creates a VideoLayerManager. Its constructor makes a
 * PlayEntity with the built PlaySettings and attaches it to the view. build() then copies the id,
 * url, bundle info, rotation, orientation and numeric id into that entity, adds the default layers
 * if enabled, sets the VideoModel if present, and finally adds all collected layers to the view.
 * Every method first asks PatchProxy whether a patch takes over the call, and skips its own body
 * when the result reports isSupported.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loadfail.LoadFailLayer;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.loading.LoadingLayer;
import com.bytedance.lifeservice.crm.multimedia_impl.video.ui.layer.toolbar.ToolbarLayer;
import com.ss.android.videoshop.entity.PlayEntity;
import com.ss.android.videoshop.mediaview.SimpleMediaView;
import com.ss.android.videoshop.settings.PlaySettings;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Its constructor and setters are all private, so only the nested builder can create and configure
 * it.
 */
public class VideoLayerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getBundle(), and stays null when putVideoInfo receives no title, count,
     * duration or cover.
     */
    private Bundle bundle;
    private SimpleMediaView mediaView;
    private PlayEntity playEntity;

    /**
     * The same PlayEntity stays in playEntity, so the setters that build() calls afterwards change
     * the instance that was passed to setPlayEntity.
     */
    private VideoLayerManager(SimpleMediaView simpleMediaView, PlaySettings playSettings) {
        this.mediaView = simpleMediaView;
        this.playEntity = new PlayEntity();
        this.playEntity.setPlaySettings(playSettings);
        this.mediaView.setPlayEntity(this.playEntity);
    }

    private Bundle getBundle() {
        // When the patch result reports isSupported, that result is returned as the bundle, and no
        // bundle is created or attached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6628);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        // The bundle is attached to the entity only when it is first created. Later calls return
        // the same instance, so each put lands in the bundle the entity already has.
        if (this.bundle == null) {
            this.bundle = new Bundle();
            this.playEntity.setBundle(this.bundle);
        }
        return this.bundle;
    }

    private void addLayers(List<com.ss.android.videoshop.d.a.VideoLayer> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6622).isSupported) {
            this.mediaView.addLayers(list);
        }
    }

    private void setVideoId(String videoId) {
        if (!PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 6636).isSupported) {
            this.playEntity.setVideoId(videoId);
        }
    }

    private void setVideoUrl(String videoUrl) {
        if (!PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 6630).isSupported) {
            this.playEntity.setVideoUrl(videoUrl);
        }
    }

    /**
     * Null strings and zero counts or durations count as absent and are not stored. For example,
     * title "a", playCount 0, duration 15 and coverUrl null store only video_title and
     * video_duration. Since getBundle() runs only for a stored value, all-empty input leaves the
     * entity without a bundle.
     */
    private void putVideoInfo(String title, int playCount, int duration, String coverUrl) {
        if (!PatchProxy.proxy(new Object[]{title, Integer.valueOf(playCount), Integer.valueOf(duration), coverUrl}, this, changeQuickRedirect, false, 6635).isSupported) {
            if (title != null) {
                getBundle().putString("video_title", title);
            }
            if (playCount != 0) {
                getBundle().putInt("video_play_count", playCount);
            }
            if (duration != 0) {
                getBundle().putInt("video_duration", duration);
            }
            if (coverUrl != null) {
                getBundle().putString("video_cover_url", coverUrl);
            }
        }
    }

    private void setPortrait(boolean portrait) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(portrait ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6625).isSupported) {
            this.playEntity.setPortrait(portrait);
        }
    }

    private void setId(int id) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 6626).isSupported) {
            this.playEntity.setId(id);
        }
    }

    private void setRotateToFullScreenEnable(boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6634).isSupported) {
            this.playEntity.setRotateToFullScreenEnable(enabled);
        }
    }

    private void setVideoModel(VideoModel videoModel) {
        if (!PatchProxy.proxy(new Object[]{videoModel}, this, changeQuickRedirect, false, 6629).isSupported) {
            this.playEntity.setVideoModel(videoModel);
        }
    }

    /**
     * Collects playback options and layers; each field keeps its initial value unless a setter
     * changes it, e.g. portraitAnimationEnable stays true and playCount stays 0.
     */
    public static class VideoLayerBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private VideoLayerManager layer;
        private String videoTitle;
        private String coverUrl;
        private String videoId;
        private String videoUrl;
        private boolean keepPositionDisabled;
        private int mediaId;
        private boolean rotateToFullScreen;
        private boolean loop;
        private boolean mute;
        private VideoModel videoModel;
        /**
         * Extra layers handed to the view in build(). addDefaultLayers appends to this same list,
         * so the defaults and any other layers are added in one addLayers call.
         */
        private List<com.ss.android.videoshop.d.a.VideoLayer> layers = new ArrayList();
        private boolean defaultLayersEnabled = false;
        private int playCount = 0;
        private int duration = 0;
        private boolean portrait = false;
        private boolean portraitAnimationEnable = true;
        private SimpleMediaView mediaView;

        public VideoLayerBuilder(SimpleMediaView simpleMediaView) {
            this.mediaView = simpleMediaView;
        }

        public VideoLayerBuilder enableDefaultLayers() {
            this.defaultLayersEnabled = true;
            return this;
        }

        public VideoLayerBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public VideoLayerBuilder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public VideoLayerBuilder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public VideoLayerBuilder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * Does nothing when the builder was given a null view. Each call makes a new manager and a
         * new PlayEntity, replacing the one kept in layer.
         */
        public void build() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6618).isSupported) {
                SimpleMediaView simpleMediaView = this.mediaView;
                if (simpleMediaView != null) {
                    this.layer = new VideoLayerManager(simpleMediaView, createPlaySettings());
                    this.layer.setVideoId(this.videoId);
                    this.layer.setVideoUrl(this.videoUrl);
                    this.layer.putVideoInfo(this.videoTitle, this.playCount, this.duration, this.coverUrl);
                    this.layer.setRotateToFullScreenEnable(this.rotateToFullScreen);
                    this.layer.setPortrait(this.portrait);
                    this.layer.setId(this.mediaId);
                    // Default layers must be collected before the addLayers call at the end, or
                    // they would not reach the view in this build.
                    if (this.defaultLayersEnabled) {
                        addDefaultLayers();
                    }
                    // A null VideoModel is skipped, so this builder leaves the entity's model
                    // unset.
                    VideoModel videoModel = this.videoModel;
                    if (videoModel != null) {
                        this.layer.setVideoModel(videoModel);
                    }
                    this.layer.addLayers(this.layers);
                }
            }
        }

        // Adds the loading, toolbar and load-fail layers unless the view already has them.
        private void addDefaultLayers() {
            // Each default is checked against its own id, so a view that already holds only a
            // toolbar layer (id 500) gets just the loading and load-fail layers.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6619).isSupported) {
                if (this.mediaView.getLayer(LayerIds.loadingLayerId) == null) {
                    this.layers.add(new LoadingLayer());
                }
                if (this.mediaView.getLayer(LayerIds.toolbarLayerId) == null) {
                    this.layers.add(new ToolbarLayer());
                }
                if (this.mediaView.getLayer(LayerIds.loadFailLayerId) == null) {
                    this.layers.add(new LoadFailLayer());
                }
            }
        }

        private PlaySettings createPlaySettings() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6620);
            if (proxy.isSupported) {
                return (PlaySettings) proxy.result;
            }
            // keepPosition is the inverse of keepPositionDisabled, so with its default of false
            // the settings keep position. loop and mute are taken as set, both false by default.
            PlaySettings.Builder builder = new PlaySettings.Builder();
            builder.portraitAnimationEnable(this.portraitAnimationEnable).keepPosition(!this.keepPositionDisabled).loop(this.loop).mute(this.mute);
            return builder.build();
        }
    }
}
