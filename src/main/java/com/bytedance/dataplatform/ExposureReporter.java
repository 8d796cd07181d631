package com.bytedance.dataplatform;

import android.util.Pair;

import java.util.List;

/**
 * 面向用户的曝光器回调协议
 */
public interface ExposureReporter {
    /**
     * 曝光上报回调
     *
     * @param expName    实验名
     * @param expValue   实验结果值
     * @param logExtra   服务器log_extra
     * @param valuePairs 各分组名及权重
     */
    void report(String expName, Object vid, String expValue, String logExtra, List<Pair<String, Float>> valuePairs);
}
