/*
 * Navigator whose findPrevious, findCurrent and findNext all return the data source at the
 * playlist's current position, so stepping to previous or next never moves. Each method returns
 * null for a null playlist, a null list, or a position outside the list.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue.mode;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaylistNavigator;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Single loop: previous and next are the current data source itself.
 */
public final class IndexPlaylistNavigator implements PlaylistNavigator {
    @Override
    public IDataSource findPrevious(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        List<IDataSource> dataSources = playlist.getDataSources();
        // getOrNull stops out-of-range positions from throwing: with three items, position 1 gives
        // item 1 from every method, while position 3 or -1 gives null.
        return dataSources == null
                ? null
                : CollectionsKt.getOrNull(dataSources, playlist.getPosition());
    }

    @Override
    public IDataSource findCurrent(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        List<IDataSource> dataSources = playlist.getDataSources();
        return dataSources == null
                ? null
                : CollectionsKt.getOrNull(dataSources, playlist.getPosition());
    }

    @Override
    public IDataSource findNext(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        List<IDataSource> dataSources = playlist.getDataSources();
        return dataSources == null
                ? null
                : CollectionsKt.getOrNull(dataSources, playlist.getPosition());
    }
}
