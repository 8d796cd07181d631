/*
 * Base for parameter types that carry no strategy payload: getStrategyPayload always returns null,
 * which it gets from getEmptyPayload.
 */
package com.bytedance.ies.argus.api.params;

import com.bytedance.ies.argus.strategy.StrategyParams;

@kotlin.Metadata
public abstract class ArgusBaseParams extends ArgusParams<StrategyParams> {
    
    @Override
    public StrategyParams getStrategyPayload() {
        // Casting the null Void through Object always succeeds, so this line never throws.
        return (StrategyParams) (Object) getEmptyPayload();
    }

    // Parameters of this kind carry no strategy payload.
    public Void getEmptyPayload() {
        return null;
    }
}
