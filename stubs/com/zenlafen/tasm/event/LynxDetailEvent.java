// Stand-in for the Lynx engine's custom event with a detail object (the engine is absent).
package com.zenlafen.tasm.event;

import java.util.HashMap;
import java.util.Map;

public class LynxDetailEvent {
    private final int tag;
    private final String name;
    private final Map<String, Object> details = new HashMap<>();

    public LynxDetailEvent(int tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public void addDetail(String key, Object value) {
        details.put(key, value);
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getDetails() {
        return details;
    }
}
