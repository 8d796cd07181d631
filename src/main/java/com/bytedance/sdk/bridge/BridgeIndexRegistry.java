/*
 * Keeps static lists of bridge indexes; collectBridgeIndexes clears the shared list, refills it
 * through initBridgeIndexes, and returns that same list instance, not a copy.
 */
package com.bytedance.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用来收集索引注册的类
 */
public class BridgeIndexRegistry {

    private static final List<String> bridgeNames = new CopyOnWriteArrayList<>();
    private static final List<IBridgeIndex> bridgeIndexes = new CopyOnWriteArrayList<>();

    public static List<IBridgeIndex> collectBridgeIndexes() {
        bridgeIndexes.clear();
        initBridgeIndexes();
        return bridgeIndexes;
    }

    static void initBridgeIndexes() {
    }
}
