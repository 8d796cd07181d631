/*
 * Navigator that reads the neighbours of the playlist's position without changing it: previous is
 * position minus one, current is the position, and next is position plus one. An index outside the
 * list gives null instead of wrapping, as does a null playlist or list.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue.mode;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaylistNavigator;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Navigator that stops at both ends of the playlist.
 */
public final class LinearPlaylistNavigator implements PlaylistNavigator {

    @Override
    public IDataSource findPrevious(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        List<IDataSource> dataSources = playlist.getDataSources();
        // At position 0 the index is -1, so getOrNull returns null and there is no previous item.
        return dataSources == null
                ? null
                : CollectionsKt.getOrNull(dataSources, playlist.getPosition() - 1);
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
        // With three items at position 2 the index is 3, past the end, so next is null.
        return dataSources == null
                ? null
                : CollectionsKt.getOrNull(dataSources, playlist.getPosition() + 1);
    }
}
