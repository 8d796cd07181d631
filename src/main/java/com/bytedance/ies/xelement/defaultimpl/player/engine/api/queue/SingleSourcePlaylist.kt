package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue

/**
 * Wraps one data source as a playlist; a null source gives an empty playlist whose id is the empty
 * string.
 */
class SingleSourcePlaylist(private val dataSource: IDataSource?) : Playlist {
    override fun getId(): String {
        return dataSource?.id ?: ""
    }

    override val dataSources: List<IDataSource> by lazy {
        if (dataSource == null) {
            emptyList()
        } else {
            arrayListOf(dataSource)
        }
    }
    override var position: Int = 0
}
