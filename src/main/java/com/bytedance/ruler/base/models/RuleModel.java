/*
 * Abstract rule-set contract: required and enabled flags, rule items grouped by string key, and
 * matchRules, which returns strings from header values and named functions.
 */
package com.bytedance.ruler.base.models;

import com.bytedance.ruler.base.spec.ExternalFunction;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public abstract class RuleModel {
    public abstract boolean isRequired();

    public abstract Map<String, List<RuleItem>> getRuleGroups();

    public abstract boolean isEnabled();

    public abstract List<String> matchRules(Map<String, ?> headers, boolean enableLog, Map<String, ? extends ExternalFunction> functionMap);
}
