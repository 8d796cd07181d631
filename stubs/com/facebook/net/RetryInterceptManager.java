// Stand-in for the network SDK's image retry settings (absent here): keeps the global and the
// specified retry intervals, in ms.
package com.facebook.net;

import java.util.ArrayList;
import java.util.List;

public class RetryInterceptManager {
    private static final RetryInterceptManager INSTANCE = new RetryInterceptManager();
    private volatile List<Integer> globalIntervals = new ArrayList<>();
    private volatile List<Integer> specifiedIntervals = new ArrayList<>();

    public static RetryInterceptManager a() {
        return INSTANCE;
    }

    public void a(List<Integer> global, List<Integer> specified) {
        globalIntervals = new ArrayList<>(global);
        specifiedIntervals = new ArrayList<>(specified);
    }

    public List<Integer> globalIntervals() {
        return globalIntervals;
    }

    public List<Integer> specifiedIntervals() {
        return specifiedIntervals;
    }
}
