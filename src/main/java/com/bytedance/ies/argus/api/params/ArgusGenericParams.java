/*
 * Open base for parameters whose strategy payload type is chosen by the subclass.
 */
package com.bytedance.ies.argus.api.params;

import com.bytedance.ies.argus.strategy.StrategyParams;

@kotlin.Metadata
public abstract class ArgusGenericParams<REWRITE_PAYLOAD extends StrategyParams> extends ArgusParams<REWRITE_PAYLOAD> {
}
