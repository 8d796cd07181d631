/*
 * Holds the AttachInfo between onAttach and onDetach and uses its player and queue. Each change of
 * the current source is converted asynchronously by the transformer, which is a
 * DataSourceTransformer unless one is set, and submit and cancel forward to the player's play and
 * pause. While detached, submit, cancel and late conversions do nothing.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.plugin

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.DataSourceTransformer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.ITransformer
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.AttachInfo
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.plugin.IAudioPlugin
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.queue.IDataSource

/**
 * The engine's own plugin: turns the queue's current data source into a play source for the
 * player (through the transformer) and runs submitted operations on the player.
 */
class AudioPluginDelegate : IAudioPlugin {
    private var attachInfo: AttachInfo? = null
    private var transformer: ITransformer<IDataSource, PlaySource> = DataSourceTransformer()

    /**
     * Only conversions started after this call use the new transformer.
     */
    fun setTransformer(transformer: ITransformer<IDataSource, PlaySource>) {
        this.transformer = transformer
    }

    override fun onAttach(attachInfo: AttachInfo) {
        this.attachInfo = attachInfo
    }

    override fun onDetach() {
        attachInfo = null
    }

    override fun onCurrentDataSourceChanged(source: IDataSource?) {
        transformer.transformAsync(source) { playable ->
            // A late answer for a source that is no longer current is dropped.
            val info = attachInfo
            // attachInfo is read again when the callback runs, so a detach during conversion also
            // drops the result, as does a null playable.
            if (info != null && playable != null && info.queue.current === source) {
                info.player.setPlayable(playable)
            }
        }
    }

    fun submit(operation: Operation?) {
        attachInfo?.player?.play(operation)
    }

    fun cancel(operation: Operation?) {
        attachInfo?.player?.pause(operation)
    }
}
