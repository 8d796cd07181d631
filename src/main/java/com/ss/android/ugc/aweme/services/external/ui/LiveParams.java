/*
 * Serializable pair of live-entry parameters, a source string and a boxed tab flag, set by the
 * constructor and changeable later through setters.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import java.io.Serializable;

public final class LiveParams implements Serializable {
    /**
     * Boxed Boolean, so it can hold null as well as true and false; code that unboxes it must
     * handle null.
     */
    private Boolean onlyShowLiveTab;
    private String sourceParams;

    public LiveParams(String sourceParams, Boolean onlyShowLiveTab) {
        this.sourceParams = sourceParams;
        this.onlyShowLiveTab = onlyShowLiveTab;
    }

    public final Boolean getOnlyShowLiveTab() {
        return this.onlyShowLiveTab;
    }

    public final String getSourceParams() {
        return this.sourceParams;
    }

    public final void setOnlyShowLiveTab(Boolean onlyShowLiveTab) {
        this.onlyShowLiveTab = onlyShowLiveTab;
    }

    public final void setSourceParams(String sourceParams) {
        this.sourceParams = sourceParams;
    }
}
