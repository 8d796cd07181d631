package com.ss.android.ugc.aweme.thread;

/**
 * What ThreadPoolHelper builds a pool from: its type, a thread name prefix and its size.
 */
public final class ThreadPoolOptions {
    public final ThreadPoolType type;
    public final String name;
    public final int poolSize;

    ThreadPoolOptions(Builder builder) {
        this.type = builder.type;
        this.name = builder.name;
        this.poolSize = builder.poolSize;
    }

    public static Builder newBuilder(ThreadPoolType type) {
        return new Builder(type);
    }

    public static Builder forType(ThreadPoolType type) {
        return new Builder(type);
    }

    public static final class Builder {
        final ThreadPoolType type;
        String name;
        int poolSize;

        Builder(ThreadPoolType type) {
            this.type = type;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder poolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            return poolSize(coreSize);
        }

        public ThreadPoolOptions build() {
            return new ThreadPoolOptions(this);
        }
    }
}
