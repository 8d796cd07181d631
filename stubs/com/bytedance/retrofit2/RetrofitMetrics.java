// Stands in for the absent network client's per-call metrics holder (timings of one call).
package com.bytedance.retrofit2;

public class RetrofitMetrics {
    public long callStartTime;
    public long callEndTime;
}
