/*
 * Holds one group's name, weight and value behind read-only getters; Experiment reads the name and
 * weight to build its exposure pairs.
 */
package com.bytedance.dataplatform.b;

/**
 * 实验里的分组数据信息
 */
public class Variant<T> {
    /**
     * 分组的名字
     */
    private String name;
    /**
     * 分组的权重占比
     */
    private double weight;
    /**
     * 分组的数据结果
     */
    private T value;

    public String getName() {
        return name;
    }

    public double getWeight() {
        return weight;
    }

    public T getValue() {
        return value;
    }
}
