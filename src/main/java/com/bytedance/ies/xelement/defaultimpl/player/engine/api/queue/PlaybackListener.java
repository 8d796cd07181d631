package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue;

/**
 * Event listener add/remove
 */
public interface PlaybackListener {

    /**
     * Add playback listener
     *
     * @param listener playback listener
     * @see QueueListener
     */
    void addPlaybackListener(QueueListener listener);

    /**
     * Remove playback listener
     *
     * @param listener playback listener
     * @see QueueListener
     */
    void removePlaybackListener(QueueListener listener);
}
