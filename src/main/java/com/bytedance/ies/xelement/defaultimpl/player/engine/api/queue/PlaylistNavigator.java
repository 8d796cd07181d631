package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue;

/**
 * Finds the previous, current and next data source of a playlist.
 */
public interface PlaylistNavigator {

    /**
     * Find Previous Date Source from the playlist
     *
     * @param playlist Playlist
     * @return IDataSource
     * @see IDataSource
     * @see Playlist
     */
    IDataSource findPrevious(Playlist playlist);

    /**
     * Find Current Date Source from the playlist
     *
     * @param playlist Playlist
     * @return IDataSource
     * @see IDataSource
     * @see Playlist
     */
    IDataSource findCurrent(Playlist playlist);

    /**
     * Find Next Date Source from the playlist
     *
     * @param playlist Playlist
     * @return IDataSource
     * @see IDataSource
     * @see Playlist
     */
    IDataSource findNext(Playlist playlist);
}
