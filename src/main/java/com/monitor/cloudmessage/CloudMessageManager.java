/*
 * Keeps one process-wide list of LogFileConsumer instances, guarded by the class lock.
 */
package com.monitor.cloudmessage;

import com.monitor.cloudmessage.callback.LogFileConsumer;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud message entry: keeps the registered log-file consumers that a log upload command
 * from the cloud runs for its time window.
 */
public class CloudMessageManager {
    /**
     * The list is static and mutated only under the class lock in registerConsumer.
     */
    private static final List<LogFileConsumer> consumers = new ArrayList<>();

    public static synchronized void registerConsumer(LogFileConsumer consumer) {
        // Null is ignored, and duplicates are found by equals with a linear scan, so the same
        // consumer is kept once.
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }
}
