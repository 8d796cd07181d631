package com.ss.android.ugc.aweme.thread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ThreadPoolHelper's settings: the callers whose tasks are monitored.
 */
public final class ThreadPoolConfig {
    private final List<String> whiteList;

    ThreadPoolConfig(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public static final class Builder {
        private final List<String> whiteList = new ArrayList<>();

        public ThreadPoolConfig build() {
            return new ThreadPoolConfig(Collections.unmodifiableList(new ArrayList<>(whiteList)));
        }
    }
}
