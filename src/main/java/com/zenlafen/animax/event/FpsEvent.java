/*
 * Frames-per-second event with no typed accessors; read values through getData.
 */
package com.zenlafen.animax.event;

import java.util.Map;

public class FpsEvent extends EventData
{
    public FpsEvent(Map<String, Object> data)
    {
        super(data);
    }
}
