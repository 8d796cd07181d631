/*
 * Records a JSON object's node: its optional full JSON text and the path hashes of its direct
 * children, computed the same way as the keys of the flattened map.
 */
package com.bytedance.platform.settingsx.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ObjectNodeData extends DataNode {
    public List<Integer> getChildHashes() {
        return childHashes;
    }

    private List<Integer> childHashes;

    private String json;

    public String getJson() {
        return json;
    }

    public ObjectNodeData(int hash, String name, String json, List<Integer> childHashes) {
        super(hash, name);
        this.childHashes = childHashes;
        this.json = json;
    }

    /**
     * With prefix ">a", delimiter ">" and key "b", the child hash is ">a>b".hashCode(), which
     * matches that child's own map key.
     */
    public static ObjectNodeData create(int hash, String name, String json, Set<String> child, String prefix, String delimiter) {
        List<Integer> childHashes = new ArrayList<>();
        for (String key : child) {
            childHashes.add((prefix + delimiter + key).hashCode());
        }
        ObjectNodeData objectNode = new ObjectNodeData(hash, name, json, childHashes);
        return objectNode;
    }


}
