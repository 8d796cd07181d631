package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Releasable;

/**
 * Playback queue that tracks the current playlist, its position and the play mode, and is released
 * through Releasable.
 */
public interface IAudioQueue extends Releasable {

    /**
     * Get the current datasource
     *
     * @return IDataSource nullable
     */
    IDataSource getCurrent();

    /**
     * Get next datasource
     *
     * @return IDataSource nullable
     */
    IDataSource getNext();

    /**
     * Get previous datasource
     *
     * @return IDataSource nullable
     */
    IDataSource getPrevious();

    /**
     * Should player can play?
     *
     * @return boolean
     */
    boolean canPlay();

    /**
     * Should player can play next?
     *
     * @return boolean
     */
    boolean canPlayNext();

    /**
     * Should player can play previous?
     *
     * @return boolean
     */
    boolean canPlayPrev();

    /**
     * Set current data source with a operation hint
     *
     * @param source    Nullable, IDataSource.kt
     * @param operation Nullable, Operation.kt
     */
    void setCurrentDataSource(IDataSource source, Operation operation);

    /**
     * Set play mode
     *
     * @param playMode PlayMode
     */
    void setPlayMode(PlayMode playMode);

    /**
     * Set playlist
     *
     * @param playlist Nullable, Playlist.kt
     */
    void setPlaylist(Playlist playlist);

    /**
     * Get play mode
     *
     * @return PlayMode
     */
    PlayMode getPlayMode();

    /**
     * Get playlist
     *
     * @return Nullable Playlist.kt
     */
    Playlist getPlaylist();

    /**
     * Static helper that lets callers omit the operation argument of setCurrentDataSource, as with
     * a default parameter.
     */
    final class DefaultImpls {
        // Applies the default argument of setCurrentDataSource:
        // operation becomes null when bit 2 of the mask is set.
        public static void setCurrentDataSource$default(IAudioQueue queue,
                                                        IDataSource source,
                                                        Operation operation,
                                                        int mask,
                                                        Object marker) {
            // A non-null trailing argument marks a super call, which this helper cannot serve, so
            // it throws instead of dispatching.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCurrentDataSource");
            } else {
                // Bit 2 of the mask means the caller left operation out, so null is passed in its
                // place.
                if ((mask & 2) != 0) {
                    operation = null;
                }
                queue.setCurrentDataSource(source, operation);
            }
        }
    }
}
