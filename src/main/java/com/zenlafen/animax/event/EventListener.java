/*
 * Callbacks, one per Event kind, that BaseAbility invokes from its posted dispatch; error, fps and
 * tap events arrive as EventData subclasses.
 */
package com.zenlafen.animax.event;

public interface EventListener
{
    void onError(ErrorEvent errorEvent);

    void onFps(FpsEvent fpsEvent);

    void onStart(EventData eventData);

    void onTapLayers(TapLayersEvent tapLayersEvent);

    void onReady(EventData eventData);

    void onCompletion(EventData eventData);

    void onRepeat(EventData eventData);

    void onCancel(EventData eventData);

    void onUpdate(EventData eventData);

    void onFirstFrame(EventData eventData);

    void onCompositionReady(EventData eventData);
}
