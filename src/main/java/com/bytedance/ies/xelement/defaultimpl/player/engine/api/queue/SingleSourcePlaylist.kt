/*
 * Wraps one optional data source as a playlist: its id is that source's id or empty, its list
 * holds that source or nothing, and any position value is stored as given.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue

class SingleSourcePlaylist(private val dataSource: IDataSource?) : Playlist {
    override fun getId(): String {
        return dataSource?.id ?: ""
    }

    private val sources: List<IDataSource> by lazy {
        if (dataSource == null) {
            emptyList()
        } else {
            arrayListOf(dataSource)
        }
    }
    private var position: Int = 0

    override fun getDataSources(): List<IDataSource> = sources

    override fun getPosition(): Int = position

    override fun setPosition(value: Int) {
        position = value
    }
}
