/*
 * Layer-tap event with no typed accessors; read values through getData.
 */
package com.zenlafen.animax.event;

import java.util.Map;

public class TapLayersEvent extends EventData
{
    public TapLayersEvent(Map<String, Object> data)
    {
        super(data);
    }
}
