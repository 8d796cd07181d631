/*
 * Settings for one rule: an enabled flag, arrays of allowed and blocked URL strings, a strict flag
 * and a weight map. The arrays and the map start empty and strict starts true. The getters return
 * the stored arrays themselves, so a caller that writes into one changes this rule.
 */
package com.bytedance.ies.argus.repository;

import java.util.Map;

import kotlin.collections.MapsKt;

@kotlin.Metadata
public final class UrlRuleConfig {
    private boolean enabled;

    private String[] allowUrls = {};

    /**
     * The only field that defaults to true, so a rule built without calling setters is strict but
     * disabled.
     */
    private boolean strict = true;

    private String[] blockUrls = {};

    /**
     * weights has a setter but no getter in this class.
     */
    private Map<String, Integer> weights = MapsKt.emptyMap();

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setAllowUrls(String[] allowUrls) {
        this.allowUrls = allowUrls;
    }

    public final void setStrict(boolean strict) {
        this.strict = strict;
    }

    public final void setBlockUrls(String[] blockUrls) {
        this.blockUrls = blockUrls;
    }

    public final void setWeights(Map<String, Integer> weights) {
        this.weights = weights;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String[] getAllowUrls() {
        return this.allowUrls;
    }

    public final boolean getStrict() {
        return this.strict;
    }

    public final String[] getBlockUrls() {
        return this.blockUrls;
    }
}
