/*
 * Navigator that reads around the playlist's position and wraps at the ends, so the first item's
 * previous is the last and the last item's next is the first. None of the methods moves the
 * position, and a null playlist gives null.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.queue.mode;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.Playlist;
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.PlaylistNavigator;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Navigator that wraps around at both ends of the playlist.
 */
public final class SequencePlaylistNavigator implements PlaylistNavigator {

    @Override
    public IDataSource findPrevious(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        // Example with three items: position 0 gives -1, so the last index 2 is used instead;
        // position 2 gives 1.
        int previousIndex = playlist.getPosition() - 1 < 0
                ? CollectionsKt.getLastIndex(playlist.getDataSources())
                : playlist.getPosition() - 1;
        return CollectionsKt.getOrNull(playlist.getDataSources(), previousIndex);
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
        // Example with three items: position 2 gives 3, which is above the last index 2, so 0 is
        // used. On an empty list the last index is -1, so the index becomes 0 and getOrNull
        // returns null.
        int nextIndex = playlist.getPosition() + 1 > CollectionsKt
                .getLastIndex(playlist.getDataSources()) ? 0 : playlist.getPosition() + 1;
        return CollectionsKt.getOrNull(playlist.getDataSources(), nextIndex);
    }
}
