/*
 * Keeps process-wide player settings in one singleton: a replaceable factory that by default
 * builds a DefaultXPlayer for each context, LynxContext and sign, a replaceable provider callback,
 * and an on/off flag.
 */
package com.bytedance.ies.xelement

import android.content.Context
import com.bytedance.ies.xelement.common.PlayerController
import com.bytedance.ies.xelement.common.PlayerProvider
import com.bytedance.ies.xelement.defaultimpl.provider.DefaultPlayerProviders
import com.bytedance.ies.xelement.defaultimpl.player.impl.DefaultXPlayer
import com.zenlafen.tasm.behavior.LynxContext

object PlayerManager {
    /**
     * Starts false, so isEnabled reports false until setEnabled(true) is called.
     */
    private var enabled = false

    private val defaultPlayerFactory = object : PlayerController.PlayerFactory {
        override fun create(
            context: Context,
            lynxContext: LynxContext,
            sign: Int
        ): PlayerController {
            return DefaultXPlayer(context, lynxContext, sign);
        }
    }

    /**
     * Callers may assign their own factory; defaultPlayerFactory is private, so the default cannot
     * be restored from outside once it is replaced.
     */
    @JvmField
    var playerFactory: PlayerController.PlayerFactory = defaultPlayerFactory

    @JvmField
    var playerProvider: PlayerProvider.PlayerProviderCallback = DefaultPlayerProviders.DefaultPlayerProviderImpl()

    fun setEnabled(value: Boolean) {
        enabled = value;
    }

    val isEnabled: Boolean
        get() = enabled
}
