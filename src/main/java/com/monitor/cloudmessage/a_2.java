package com.monitor.cloudmessage;

import com.monitor.cloudmessage.callback.c;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud message entry: keeps the registered log-file consumers that a log upload command
 * from the cloud runs for its time window.
 */
public class a_2 {
    private static final List<c> consumers = new ArrayList<>();

    public static synchronized void a(c consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }
}
