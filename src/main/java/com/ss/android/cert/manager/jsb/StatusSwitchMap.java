/*
 * Holds the lookup table that a switch over plugin status reads: index it by a status ordinal to
 * get 1 for SUCCESS, 2 for CANCEL and 0 for any other status.
 */
package com.ss.android.cert.manager.jsb;

import com.ss.android.cert.manager.BytedCertSdkInitParam;

import kotlin.Metadata;

// Maps plugin status ordinals to the case indices used by switch statements.
@Metadata
public final class StatusSwitchMap {
    /**
     * Sized from values(), so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$ss$android$cert$manager$BytedCertSdkInitParam$PluginParams$Status = new int[BytedCertSdkInitParam.PluginParams.Status.values().length];

    static {
        $SwitchMap$com$ss$android$cert$manager$BytedCertSdkInitParam$PluginParams$Status[BytedCertSdkInitParam.PluginParams.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$ss$android$cert$manager$BytedCertSdkInitParam$PluginParams$Status[BytedCertSdkInitParam.PluginParams.Status.CANCEL.ordinal()] = 2;
    }
}
