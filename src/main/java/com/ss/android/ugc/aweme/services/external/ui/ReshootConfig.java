/*
 * Serializable reshoot settings: a required primitive enable flag plus two boxed flags, for
 * clearing and for returning to main, that may be null.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import java.io.Serializable;

public final class ReshootConfig implements Serializable {
    /**
     * Stays null after the two-argument constructor; only the three-argument constructor or
     * setBackMain fills it.
     */
    private Boolean backMain;
    private boolean enableReshoot;
    /**
     * Boxed, so a caller may pass null for it to either constructor.
     */
    private Boolean reshootClear;

    public final boolean getEnableReshoot() {
        return this.enableReshoot;
    }

    public final void setEnableReshoot(boolean enableReshoot) {
        this.enableReshoot = enableReshoot;
    }

    public final Boolean getReshootClear() {
        return this.reshootClear;
    }

    public final void setReshootClear(Boolean reshootClear) {
        this.reshootClear = reshootClear;
    }

    public final Boolean getBackMain() {
        return this.backMain;
    }

    public final void setBackMain(Boolean backMain) {
        this.backMain = backMain;
    }

    public ReshootConfig(boolean enableReshoot, Boolean reshootClear) {
        this.enableReshoot = enableReshoot;
        this.reshootClear = reshootClear;
    }

    public ReshootConfig(boolean enableReshoot, Boolean reshootClear, boolean backMain) {
        this.enableReshoot = enableReshoot;
        this.reshootClear = reshootClear;
        // Boxes the primitive argument, so this constructor never leaves backMain null, unlike the
        // two-argument one.
        this.backMain = Boolean.valueOf(backMain);
    }
}
