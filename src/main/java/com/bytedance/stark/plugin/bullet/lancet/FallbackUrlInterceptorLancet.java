/*
 * Lancet hook that, when Stark is enabled, copies the stored force_h5 flag into the schema params
 * before the original conversion runs.
 */
package com.bytedance.stark.plugin.bullet.lancet;

import com.bytedance.ies.bullet.service.schema.SchemaParams;
import com.bytedance.ies.bullet.service.sdk.param.BooleanParam;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.util.StarkGlobalSp;

import me.ele.lancet.base.Origin;

public class FallbackUrlInterceptorLancet {

    public void hookConvert(SchemaParams listener) {
        if (Stark.INSTANCE.isStarkEnabled()) {
            // Defaults to false when nothing is stored; both branches end by running the original
            // method.
            boolean forceH5 = StarkGlobalSp.getBoolean("force_h5", false);
            listener.putParam("force_h5", new BooleanParam(Boolean.valueOf(forceH5)), false);
            Origin.callVoid();
        } else {
            Origin.callVoid();
        }
    }
}
