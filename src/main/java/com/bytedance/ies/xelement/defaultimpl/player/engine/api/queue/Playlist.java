package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue;

import java.util.List;

/**
 * Play list, describes a sequence of play.
 */
public interface Playlist {

    /**
     * Get data source sets
     *
     * @return data sources
     */
    List<IDataSource> getDataSources();

    /**
     * Play list id
     * <p>
     * Uniquely identifies a play list
     *
     * @return nullable ID
     */
    String getId();

    /**
     * Current position in the play list
     * <p>
     * Indicated which is the current play
     *
     * @return Position index
     */
    int getPosition();

    /**
     * Set a new position
     *
     * @param position which is want to switch to
     */
    void setPosition(int position);
}
