/*
 * Global player configuration that always reports the TT player type.
 */
package com.ss.android.ugc.playerkit.config;

import com.ss.android.ugc.playerkit.model.PlayerConfig;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;

public class TtPlayerGlobalConfig implements PlayerGlobalConfig {
    @Override
    public PlayerConfig.Type getType() {
        return PlayerConfig.Type.TT;
    }
}
