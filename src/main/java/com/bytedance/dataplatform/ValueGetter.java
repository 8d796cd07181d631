package com.bytedance.dataplatform;

import java.lang.reflect.Type;

/**
 * Supplies the value for an experiment, built to the requested type from the experiment's name.
 */
public interface ValueGetter {
    /**
     * 根据key和类型，获取要生成的v值
     * @param expName 实验名
     * @param type v值的类型
     */
    <T> T getValue(String expName, Type type);
}
