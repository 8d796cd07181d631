/*
 * Links an animation player to its event listeners. It owns a component registry, plus a video
 * player context and a player lifecycle built on that registry, and a listener list. Events come
 * in as an integer type and a map, are posted through ThreadUtils, and are then turned into typed
 * event objects and delivered to each listener in order. attach registers the lifecycle as a
 * listener, so it sees the same events. release tears down the lifecycle, the registry and the
 * list.
 */
package com.zenlafen.animax.ability;

import com.zenlafen.animax.AnimaXPlayer;
import com.zenlafen.animax.base.AbilityHost;
import com.zenlafen.animax.base.bridge.ReadableMap;
import com.zenlafen.animax.component.AbilityComponent;
import com.zenlafen.animax.component.ComponentProvider;
import com.zenlafen.animax.component.ComponentRegistry;
import com.zenlafen.animax.event.ErrorEvent;
import com.zenlafen.animax.event.EventData;
import com.zenlafen.animax.event.EventListener;
import com.zenlafen.animax.event.FpsEvent;
import com.zenlafen.animax.event.TapLayersEvent;
import com.zenlafen.animax.lifecycle.PlayerLifecycle;
import com.zenlafen.animax.player.IVideoPlayer;
import com.zenlafen.animax.player.VideoPlayerContext;
import com.zenlafen.animax.player.VideoPlayerFactory;
import com.zenlafen.animax.util.AbilityUtils;
import com.zenlafen.animax.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseAbility
{
    private WeakReference<AbilityHost> host;
    /**
     * CopyOnWriteArrayList lets listeners be added, or the list cleared, while a dispatch iterates
     * over its own snapshot.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * createContext is overridable and runs during field initialisation, before subclass fields
     * are set, so an override must not rely on them; declaration order builds the registry before
     * the two fields that take it.
     */
    private final ComponentRegistry bridge = new ComponentRegistry(createContext());
    private final VideoPlayerContext playerState = new VideoPlayerContext(bridge);
    private final PlayerLifecycle lifecycle = new PlayerLifecycle(bridge);

    public void attach(AnimaXPlayer animaXPlayer)
    {
        lifecycle.attach(animaXPlayer);
        // Calling attach twice registers the lifecycle twice, and it then receives each event
        // twice.
        this.addListener(lifecycle);
    }

    public String transformSource(String origin)
    {
        // Returns the source unchanged; overrides may rewrite it.
        return origin;
    }

    public void sendEvent(int type, ReadableMap info)
    {
        // Converts the bridge map to a plain HashMap; a null info throws here.
        postEvent(type, info.asHashMap());
    }

    protected ComponentProvider createContext()
    {
        return ComponentProvider.DEFAULT;
    }

    public VideoPlayerContext getPlayerState()
    {
        return playerState;
    }

    public PlayerLifecycle getLifecycle()
    {
        return lifecycle;
    }

    public IVideoPlayer createVideoPlayer(long duration)
    {
        // The tag goes on the one shared context object, so every player this creates uses the
        // same context.
        playerState.setTag(AbilityUtils.getTag(this));
        return VideoPlayerFactory.create(duration, playerState);
    }

    private void dispatchEventNow(int type, Map info)
    {
        dispatchEvent(type, info);
    }

    public void postEvent(int type, Map<String, Object> info)
    {
        // Delivery is asynchronous; the map is passed as is, so later changes by the caller may be
        // seen by listeners.
        ThreadUtils.post(() -> dispatchEventNow(type, info));
    }

    private void dispatchEvent(int type, Map<String, Object> info)
    {
        // With no listeners the event is dropped, and for COMPOSITION_READY the host is not
        // notified either.
        if (this.listeners.isEmpty())
        {
            return;
        }
        // The type is an ordinal index, e.g. 0 gives COMPLETION and 8 gives COMPOSITION_READY;
        // values outside 0 to 10 throw ArrayIndexOutOfBoundsException, so senders must follow the
        // enum's declaration order.
        switch (Event.values()[type])
        {
            case ERROR:
            {
                ErrorEvent errorEvent = new ErrorEvent(info);
                forEachListener(listener -> listener.onError(errorEvent));
                break;
            }
            case FPS:
            {
                FpsEvent fpsEvent = new FpsEvent(info);
                forEachListener(listener -> listener.onFps(fpsEvent));
                break;
            }
            case START:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onStart(eventData));
                break;
            }
            case TAP_LAYERS:
            {
                TapLayersEvent tapLayersEvent = new TapLayersEvent(info);
                forEachListener(listener -> listener.onTapLayers(tapLayersEvent));
                break;
            }
            case READY:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onReady(eventData));
                break;
            }
            case REPEAT:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onRepeat(eventData));
                break;
            }
            case CANCEL:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onCancel(eventData));
                break;
            }
            case UPDATE:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onUpdate(eventData));
                break;
            }
            case COMPLETION:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onCompletion(eventData));
                break;
            }
            case FIRST_FRAME:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onFirstFrame(eventData));
                break;
            }
            case COMPOSITION_READY:
            {
                EventData eventData = new EventData(info);
                forEachListener(listener -> listener.onCompositionReady(eventData));
                // The host is weakly held and may be unset or collected; when present it is told
                // after all listeners.
                WeakReference<AbilityHost> hostRef = this.host;
                AbilityHost view = null;
                if (hostRef != null)
                {
                    view = hostRef.get();
                }
                if (view != null)
                {
                    view.onCompositionReady();
                }
                break;
            }
            // Every current Event constant has a case, so this is reached only by a constant added
            // without one, whose events are then dropped.
            default:
            {
                break;
            }
        }
    }

    public void addListener(EventListener listener)
    {
        this.listeners.add(listener);
    }

    public <T extends AbilityComponent> T getComponent(Class<T> componentClass)
    {
        return bridge.get(componentClass);
    }

    public <T extends AbilityComponent> void putComponent(Class<T> componentClass, T component)
    {
        bridge.put(componentClass, component);
    }

    public void release()
    {
        // Events posted but not yet run when the list is cleared find it empty and are dropped.
        lifecycle.release();
        bridge.release();
        this.listeners.clear();
    }

    private void forEachListener(EventAction action)
    {
        // An exception from one listener stops delivery to the ones after it.
        for (EventListener listener : this.listeners)
        {
            action.execute(listener);
        }
    }

    private interface EventAction
    {
        void execute(EventListener listener);
    }

    public void setHost(AbilityHost host)
    {
        // Held weakly so the ability does not keep the host reachable; a later call replaces the
        // reference.
        this.host = new WeakReference<>(host);
    }
}
