/*
 * Mutable holder for repository-wide settings: a master enabled flag, URL parameters by key,
 * fallback and report flags, URL rules by key, and nested ConfigMaps. Every map and object starts
 * non-null, so getRules returns an empty map until setRules runs. Setters store the reference they
 * are given as is.
 */
package com.bytedance.ies.argus.repository;

import java.util.Map;

import kotlin.collections.MapsKt;

@kotlin.Metadata
public final class ArgusRepositoryConfig {
    private boolean enabled;

    /**
     * The default from MapsKt.emptyMap is read-only, so replace this map through setUrlParams
     * rather than writing into it.
     */
    private Map<String, String[]> urlParams = MapsKt.emptyMap();

    /**
     * fallbackEnabled, reportEnabled, urlParams and settings have setters but no getters in this
     * class.
     */
    private boolean fallbackEnabled;

    private boolean reportEnabled;

    private Map<String, UrlRuleConfig> rules = MapsKt.emptyMap();

    private ConfigMaps settings = new ConfigMaps();

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setUrlParams(Map<String, String[]> urlParams) {
        this.urlParams = urlParams;
    }

    public final void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public final void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public final void setRules(Map<String, UrlRuleConfig> rules) {
        this.rules = rules;
    }

    public final void setSettings(ConfigMaps settings) {
        this.settings = settings;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final Map<String, UrlRuleConfig> getRules() {
        return this.rules;
    }
}
