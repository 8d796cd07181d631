package com.bytedance.dataplatform.b;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验数据
 */
public class Experiment<T> {
    /**
     * 实验的名字，用于在后台区分..
     */
    private String name;
    /**
     * 分组实验的权重占比
     */
    private double weight;
    /**
     * 实验分组，用于管理
     */
    private String group;
    /**
     * 实验tag
     */
    private String[] tags;
    /**
     * 实验所有的变量
     */
    private Variant<T> variants[];
    /**
     * 用于做曝光，上报
     */
    private List<Pair<String, Float>> valuePairs = new ArrayList<>();

    /**
     * Each variant adds one name and weight entry to the exposure list, in the variants' order;
     * with no variants the list stays empty.
     */
    public Experiment(String name, double weight, String group, String[] tags, Variant<T>... variants) {
        this.name = name;
        this.weight = weight;
        this.group = group;
        this.tags = tags;
        this.variants = variants;
        // The raw Pair is not type-checked, so the weight is narrowed to float before it is
        // added to the Float-typed list.
        for (Variant variant : variants) {
            // raw Pair: the weight is stored boxed as a Float
            valuePairs.add(new Pair(variant.getName(), (float) variant.getWeight()));
        }
    }

    public String getName() {
        return name;
    }

    /**
     * This returns the live list, not a copy, so changes made by callers are seen by every later
     * report.
     */
    public List<Pair<String, Float>> getValuePairs() {
        return valuePairs;
    }

    public double getWeight() {
        return weight;
    }

    public Variant<T>[] getVariants() {
        return variants;
    }

    public String getGroup() {
        return group;
    }

    public String[] getTags() {
        return tags;
    }
}
