/*
 * Lancet hook on the mix-logic switch: two static flags on AnnieXSwitchLayout force the answer to
 * false or true, and the hooked original method decides only when neither flag is set.
 */
package com.bytedance.stark.plugin.bullet.lancet;

import android.net.Uri;

import com.bytedance.ies.bullet.assembler.settings.BulletMixSwitch;
import com.bytedance.ies.bullet.base.utils.logger.BulletLogger;
import com.bytedance.stark.plugin.bullet.anniex.AnnieXSwitchLayout;

import me.ele.lancet.base.Origin;

public class AnnieXSwitchLancet {
    public boolean enableMixLogic(Uri url, BulletMixSwitch.ContainerType containerType) {
        // The disable flag is tested first, so it wins when both flags are set.
        if (AnnieXSwitchLayout.Companion.getANNIEX_DISENABLE()) {
            BulletLogger.INSTANCE.info("AnnieXSwitchLancet", "===AnnieX Disable===", null, null);
            return false;
        } else if (AnnieXSwitchLayout.Companion.getANNIEX_ENABLE()) {
            BulletLogger.INSTANCE.info("AnnieXSwitchLancet", "===AnnieX Enable===", null, null);
            return true;
        } else {
            BulletLogger.INSTANCE.info("AnnieXSwitchLancet", "===AnnieX Normal===", null, null);
            return (Boolean) Origin.call();
        }
    }
}
