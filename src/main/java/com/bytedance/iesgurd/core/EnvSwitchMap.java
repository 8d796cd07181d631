package com.bytedance.iesgurd.core;

import com.bytedance.geckox.GeckoGlobalConfig;

import kotlin.Metadata;

/**
 * Maps environment type ordinals to switch case indices.
 */
@Metadata
public final class EnvSwitchMap {
    /**
     * Indexed by ENVType ordinal; unlisted constants stay 0, which a switch over this table treats
     * as no case, so adding an ENVType needs an entry here.
     */
    public static final int[] $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType = new int[GeckoGlobalConfig.ENVType.values().length];

    static {
        // Case numbers start at 1 so that 0 can mean unmapped.
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType[GeckoGlobalConfig.ENVType.DEV.ordinal()] = 1;
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType[GeckoGlobalConfig.ENVType.PROD.ordinal()] = 2;
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType[GeckoGlobalConfig.ENVType.BOE.ordinal()] = 3;
    }
}
