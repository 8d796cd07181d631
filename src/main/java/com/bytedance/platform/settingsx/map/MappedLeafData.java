/*
 * Holds one scalar or array value as text along with a type tag; serialize writes the tag as its
 * ordinal, and getType turns it back.
 */
package com.bytedance.platform.settingsx.map;

public class MappedLeafData extends DataNode {
    public enum Type {
        STRING, ARRAY, MAP, NUMBER, BOOLEAN;

        /**
         * Maps an ordinal back to a Type, and any unmatched number, such as 7, yields MAP;
         * reordering the constants would change the meaning of stored ordinals.
         */
        public static Type getType(int t) {
            if (t == STRING.ordinal()) {
                return STRING;
            } else if (t == NUMBER.ordinal()) {
                return NUMBER;
            } else if (t == BOOLEAN.ordinal()) {
                return BOOLEAN;
            } else if (t == ARRAY.ordinal()) {
                return ARRAY;
            } else {
                return MAP;
            }
        }
    }


    private String value;

    public String getValue() {
        return value;
    }

    private Type type;

    public Type getType2() {
        return type;
    }

    public MappedLeafData(int hash, String name, String value, Type type) {
        super(hash, name);
        this.value = value;
        this.type = type;
    }
}
