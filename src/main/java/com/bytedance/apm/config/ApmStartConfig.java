// The APM start configuration (the app id the monitor starts with) and its builder.
package com.bytedance.apm.config;

/**
 * Immutable once built, because aid is copied out of the builder. Later builder calls do not
 * change an existing config.
 */
public class ApmStartConfig {
    private final int aid;

    ApmStartConfig(Builder builder) {
        this.aid = builder.aid;
    }

    public int getAid() {
        return aid;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays 0 when aid is never called, and build accepts that value.
         */
        private int aid;

        public Builder aid(int aid) {
            this.aid = aid;
            return this;
        }

        public ApmStartConfig build() {
            return new ApmStartConfig(this);
        }
    }
}
