/*
 * Wraps the raw event map with typed reads: missing or wrongly typed values give -1 for ints and
 * null for strings.
 */
package com.zenlafen.animax.event;

import java.util.Map;

public class EventData
{
    private Map<String, Object> data;

    public EventData(Map<String, Object> data)
    {
        this.data = data;
    }

    public Map<String, Object> getData()
    {
        return data;
    }

    protected int getInt(String key)
    {
        Object val = data.get(key);
        // Any Number is truncated by intValue, e.g. 2.9 gives 2; a real -1 looks the same as a
        // missing value.
        if (val instanceof Number)
        {
            return ((Number) val).intValue();
        }
        return -1;
    }

    protected String getString(String key)
    {
        Object val = data.get(key);
        if (val instanceof String)
        {
            return (String) val;
        }
        return null;
    }
}
