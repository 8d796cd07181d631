/*
 * Mutable holder for rendering options: an enable flag, false by default, and a thread strategy
 * stored as an Integer id.
 */
package com.bytedance.ies.bullet.lynx;

import com.zenlafen.tasm.ThreadStrategyForRendering;

public final class RenderConfig {
    private Boolean enableFlag = false;
    /**
     * Defaults to the id of ALL_ON_UI; the setter stores any Integer, null included.
     */
    private Integer threadStrategy = Integer.valueOf(ThreadStrategyForRendering.ALL_ON_UI.id());

    public final Boolean getEnableFlag() {
        return this.enableFlag;
    }

    public final void setEnableFlag(Boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public final void setThreadStrategy(Integer threadStrategy) {
        this.threadStrategy = threadStrategy;
    }

    public final Integer getThreadStrategy() {
        return this.threadStrategy;
    }
}
