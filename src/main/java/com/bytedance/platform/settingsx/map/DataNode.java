/*
 * Base for flattened settings nodes, holding a path hash and the node's own key name.
 */
package com.bytedance.platform.settingsx.map;

public abstract class DataNode {
    private int hash;

    public String getName() {
        return name;
    }

    private String name;

    public DataNode(int hash, String name) {
        this.hash = hash;
        this.name = name;
    }
}
