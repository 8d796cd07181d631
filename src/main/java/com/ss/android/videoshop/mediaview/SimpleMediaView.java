/*
 * Each view owns a PlaybackController whose event sink is this view's notifyEvent, so engine
 * states reach the layers along the same path as events between layers. Layers are kept in add
 * order, and their views are tracked apart so release removes exactly those views. play asks the
 * activity's VideoContext first, which also makes this view the one that context pauses and
 * releases. A released view holds no layers; layers must be added again before events reach
 * anything.
 */
package com.ss.android.videoshop.mediaview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.videoshop.api.IPlayUrlConstructor;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.b.VideoEvent;
import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.controller.PlaybackController;
import com.ss.android.videoshop.d.a.VideoLayer;
import com.ss.android.videoshop.d.LayerHost;
import com.ss.android.videoshop.datasource.SimplePlayUrlConstructor;
import com.ss.android.videoshop.entity.PlayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The video's view: it plays its entity through the activity's video context and holds the layers
 * shown over the video, passing player events to them and their commands to the player.
 */
public class SimpleMediaView extends RelativeLayout implements LayerHost {
    private final List<VideoLayer> layers = new ArrayList<>();
    private final List<View> layerViews = new ArrayList<>();
    private final PlaybackController controller;
    private PlayEntity playEntity;
    /**
     * Used unless replaced; setting null makes the engine's id fetch get an empty api url.
     */
    private IPlayUrlConstructor playUrlConstructor = new SimplePlayUrlConstructor();

    public SimpleMediaView(Context context) {
        this(context, null);
    }

    public SimpleMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The VideoContext is looked up once, from the construction context, and kept by the
        // controller.
        controller = new PlaybackController(context, VideoContext.from(context), this::notifyEvent);
    }

    public void setPlayEntity(PlayEntity playEntity) {
        this.playEntity = playEntity;
    }

    @Override
    public PlayEntity getPlayEntity() {
        return playEntity;
    }

    public void setPlayUrlConstructor(IPlayUrlConstructor playUrlConstructor) {
        this.playUrlConstructor = playUrlConstructor;
    }

    public void addLayers(List<VideoLayer> list) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (VideoLayer layer : list) {
            // A null layer, or one whose id is already present, is skipped, so the first layer
            // added keeps the id.
            if (layer == null || getLayer(layer.getLayerId()) != null) {
                continue;
            }
            layers.add(layer);
            // Registered before onCreateView so the layer's helpers already reach this host while
            // it builds views.
            layer.onRegister(this);
            List<Pair<View, LayoutParams>> views = layer.onCreateView(getContext(), inflater);
            if (views != null) {
                for (Pair<View, LayoutParams> view : views) {
                    // Later children draw above earlier ones in a RelativeLayout, so later layers
                    // cover earlier ones.
                    addView(view.first, view.second);
                    layerViews.add(view.first);
                }
            }
        }
    }

    public VideoLayer getLayer(int id) {
        for (VideoLayer layer : layers) {
            if (layer.getLayerId() == id) {
                return layer;
            }
        }
        return null;
    }

    /** Plays the entity when the video context's playback listener allows it. */
    public void play() {
        // VideoContext.from is called again on each play; canPlay records this view even when it
        // answers false.
        if (playEntity != null && VideoContext.from(getContext()).canPlay(this)) {
            controller.play(playEntity, playUrlConstructor);
        }
    }

    public void pause() {
        controller.pause();
    }

    public void release() {
        controller.release();
        // Iterating a copy guards against the list changing during the callbacks.
        for (VideoLayer layer : new ArrayList<>(layers)) {
            layer.onUnregister(this);
        }
        layers.clear();
        for (View view : layerViews) {
            removeView(view);
        }
        layerViews.clear();
    }

    @Override
    public VideoStateInquirer getVideoStateInquirer() {
        return controller;
    }

    @Override
    public boolean execCommand(com.ss.android.videoshop.a.LayerCommand command) {
        // A null command is refused with false before it reaches the controller.
        return command != null && controller.execCommand(command);
    }

    @Override
    public void notifyEvent(VideoEvent event) {
        // The copy lets a handler add layers during delivery; layers added then miss the current
        // event. Every listing layer gets it whatever earlier layers return.
        for (VideoLayer layer : new ArrayList<>(layers)) {
            List<Integer> types = layer.getEventTypes();
            if (types != null && types.contains(event.getType())) {
                layer.handleEvent(event);
            }
        }
    }
}
