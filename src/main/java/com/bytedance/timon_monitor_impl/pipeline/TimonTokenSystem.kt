/*
 * Attaches a token to each call in both the pre- and post-call stages. resolveToken prefers the
 * current TimonTokenStack token, then an AutoToken in the registry, and returns null when neither
 * is present. When a PrivacyEvent is registered that has no BPEAInfo, it gets one built from the
 * token. With no PrivacyEvent, the token is registered as StringPipelineData instead. postInvoke
 * repeats these steps, so an event present only at that stage is filled too.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.BPEAInfo
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.AutoToken
import com.bytedance.timon_monitor_api.pipeline.StringPipelineData
import com.bytedance.timonbase.TimonTokenStack

@PipelineStages()
class TimonTokenSystem : TimonSystem {
    companion object {
        private const val TAG = "TimonTokenSystem"
    }
    override fun name(): String = TAG

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        var token: String? = resolveToken(entity)
        if (token != null) {
            if (entity.getSafe(PrivacyEvent::class) != null) {
                val heliosEvent = entity.getSafe(PrivacyEvent::class)
                // An existing bpeaInfo is kept, so a token set earlier is never overwritten.
                if (heliosEvent!!.bpeaInfo == null) {
                    heliosEvent.bpeaInfo = BPEAInfo(token)
                }
            } else {
                // Used only when no PrivacyEvent exists, so the token still reaches later stages.
                entity.register(StringPipelineData(token))
            }
        }
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        var token: String? = resolveToken(entity)
        if (token != null) {
            if (entity.getSafe(PrivacyEvent::class) != null) {
                val heliosEvent = entity.getSafe(PrivacyEvent::class)
                if (heliosEvent!!.bpeaInfo == null) {
                    // Same rule as in preInvoke: an event filled before the call keeps its
                    // original token.
                    heliosEvent.bpeaInfo = BPEAInfo(token)
                }
            } else {
                entity.register(StringPipelineData(token))
            }
        }
        return true
    }

    /**
     * If the stack holds a token "a" and the registry an AutoToken "b", the result is "a"; with no
     * stack token it would be "b".
     */
    private fun resolveToken(registry: ComponentRegistry): String? {
        val timonToken = TimonTokenStack.currentToken()
        if (timonToken != null) {
            return timonToken.value
        }
        val data = registry.getSafe(AutoToken::class)
        if (data != null) {
            return data.value
        }
        return null
    }
}
