// Stand-in for the Lynx engine's map of changed props (the engine is absent): typed reads of the
// props a page sets on an element, with the setter's default for a prop that is absent.
package com.zenlafen.tasm.behavior;

import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.react.bridge.ReadableMap;

import java.util.Map;

public class StylesDiffMap {
    private final Map<String, Object> props;

    public StylesDiffMap(Map<String, Object> props) {
        this.props = props;
    }

    public boolean getBoolean(String name, boolean def) {
        Object v = props.get(name);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public float getFloat(String name, float def) {
        Object v = props.get(name);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    public int getInt(String name, int def) {
        Object v = props.get(name);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public String getString(String name) {
        Object v = props.get(name);
        return v == null ? null : v.toString();
    }

    public ReadableArray getArray(String name) {
        return (ReadableArray) props.get(name);
    }

    public ReadableMap getMap(String name) {
        return (ReadableMap) props.get(name);
    }
}
