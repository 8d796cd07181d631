package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue;

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.PlayModel;

import java.util.Map;

/**
 * Data source
 * <p>
 * A data source is used to describe the play source and play model
 *
 * @see PlayModel
 */
public interface IDataSource {

    /**
     * Play model
     *
     * @return PlayModel
     * @see PlayModel
     */
    PlayModel getPlayModel();

    /**
     * Uniquely identifies
     *
     * @return Nullable String
     */
    String getId();

    /**
     * Remote play url
     *
     * @return Nullable String
     */
    String getPlayUrl();

    /**
     * Local play path
     *
     * @return Nullable String
     */
    String getLocalPath();

    /**
     * Duration(millis) of the play source
     *
     * @return duration
     */
    long getDuration();

    /**
     * Artist's name of the play source
     *
     * @return Nullable String
     */
    String getArtistName();

    /**
     * Song's name of the play source
     *
     * @return Nullable String
     */
    String getSongName();

    /**
     * Cover url of the play source
     *
     * @return Nullable String
     */
    String getCoverUrl();

    /**
     * Album name of the play source
     *
     * @return Nullable String
     */
    String getAlbumName();

    /**
     * Extras
     *
     * @return Nullable Map
     */
    Map<String, String> getExtras();
}
