package com.bytedance.ies.argus.strategy;

/**
 * Base of the payloads a check hands its strategies.
 */
@kotlin.Metadata
public abstract class BaseStrategyParams implements StrategyMarker {
}
