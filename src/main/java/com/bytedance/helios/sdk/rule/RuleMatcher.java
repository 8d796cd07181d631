/*
 * Decides whether a HeliosEvent satisfies a RuleConfig, returning true on a match.
 */
package com.bytedance.helios.sdk.rule;

import com.bytedance.helios.api.config.RuleConfig;
import com.bytedance.helios.api.consumer.HeliosEvent;

import kotlin.Metadata;

@Metadata
public interface RuleMatcher {

    boolean matches(HeliosEvent event, RuleConfig config);
}
