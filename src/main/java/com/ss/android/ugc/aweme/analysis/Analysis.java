/*
 * Mutable holder for one analytics record: category, event name, label, a value, an extra value
 * and an extra JSON object. Every setter assigns its field and returns this, so a record can be
 * built in one chain, e.g. new Analysis().setEventName(name).setValue(1). Fields left unset stay
 * null or 0.
 */
package com.ss.android.ugc.aweme.analysis;

import org.json.JSONObject;

public class Analysis {
    private String category;
    private JSONObject ext_json;
    private long ext_value;
    private String eventName;
    private String labelName;
    private long value;

    public String getCategory() {
        return this.category;
    }

    public Analysis setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getEventName() {
        return this.eventName;
    }

    public Analysis setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String getLabelName() {
        return this.labelName;
    }

    public Analysis setLabelName(String labelName) {
        this.labelName = labelName;
        return this;
    }

    public long getValue() {
        return this.value;
    }

    public Analysis setValue(long value) {
        this.value = value;
        return this;
    }

    public long getExt_value() {
        return this.ext_value;
    }

    public Analysis setExt_value(long ext_value) {
        this.ext_value = ext_value;
        return this;
    }

    public JSONObject getExt_json() {
        return this.ext_json;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's JSONObject
     * show through getExt_json.
     */
    public Analysis setExt_json(JSONObject ext_json) {
        this.ext_json = ext_json;
        return this;
    }
}
