/*
 * Pairs an event name with an optional value; the value is read back through an unchecked cast to
 * the caller's expected type.
 */
package com.ss.android.ugc.aweme.arch.widgets.base;

public class DataEvent {
    private String name;
    private Object value;

    public DataEvent(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public <T> T getValue() {
        if(value==null){
            return null;
        }
        return (T)value;
    }

}
