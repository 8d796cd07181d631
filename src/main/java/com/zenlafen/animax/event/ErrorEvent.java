/*
 * Error event exposing the "code" and "msg" entries, giving -1 or null when they are missing.
 */
package com.zenlafen.animax.event;

import java.util.Map;

public class ErrorEvent extends EventData
{
    public ErrorEvent(Map<String, Object> data)
    {
        super(data);
    }

    public int getCode()
    {
        return getInt("code");
    }

    public String getMessage()
    {
        return getString("msg");
    }
}
