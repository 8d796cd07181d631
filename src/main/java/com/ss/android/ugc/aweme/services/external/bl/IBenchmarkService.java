package com.ss.android.ugc.aweme.services.external.bl;

/**
 * executeType takes one of the EXECUTE_WHEN_* constants in IBenchmarkServiceKt.
 */
public interface IBenchmarkService {
    /**
     * 启动性能检测。
     *
     * @param executeType 启动时机
     */
    void startBenchmark(int executeType);

    /**
     * 提前终止性能检测。
     */
    void stopBenchmark();
}
