package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue;

/**
 * Event interceptor add/remove
 */
public interface QueueObserver {

    /**
     * Add new event interceptor
     *
     * @param reporter event interceptor
     * @see QueueInterceptor
     */
    void registerObserver(QueueInterceptor reporter);

    /**
     * Remove event interceptor
     *
     * @param reporter event interceptor
     * @see QueueInterceptor
     */
    void unregisterObserver(QueueInterceptor reporter);
}
