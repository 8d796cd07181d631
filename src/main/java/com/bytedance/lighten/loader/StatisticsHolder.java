/*
 * Static slot for the shared OpenBrowserConfig. getStatistics returns null until setStatistics
 * runs, and each set replaces the previous value.
 */
package com.bytedance.lighten.loader;

import com.optimize.statistics.OpenBrowserConfig;

public class StatisticsHolder {

    private static OpenBrowserConfig statistics;


    public static OpenBrowserConfig getStatistics() {
        return statistics;
    }

    static void setStatistics(OpenBrowserConfig statistics) {
        StatisticsHolder.statistics = statistics;
    }
}
