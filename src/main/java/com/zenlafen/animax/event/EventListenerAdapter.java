/*
 * No-op implementation of every EventListener callback, so a listener can extend it and override
 * only the events it cares about.
 */
package com.zenlafen.animax.event;

public class EventListenerAdapter implements EventListener
{
    @Override
    public void onError(ErrorEvent errorEvent)
    {

    }

    @Override
    public void onFps(FpsEvent fpsEvent)
    {

    }

    @Override
    public void onStart(EventData eventData)
    {

    }

    @Override
    public void onTapLayers(TapLayersEvent tapLayersEvent)
    {

    }

    @Override
    public void onReady(EventData eventData)
    {

    }

    @Override
    public void onCompletion(EventData eventData)
    {

    }

    @Override
    public void onRepeat(EventData eventData)
    {

    }

    @Override
    public void onCancel(EventData eventData)
    {

    }

    @Override
    public void onUpdate(EventData eventData)
    {

    }

    @Override
    public void onFirstFrame(EventData eventData)
    {

    }

    /**
     * Also empty; BaseAbility notifies its host of composition readiness separately, whatever the
     * listeners do.
     */
    @Override
    public void onCompositionReady(EventData eventData)
    {

    }
}
