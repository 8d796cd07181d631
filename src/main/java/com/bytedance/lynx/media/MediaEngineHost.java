/*
 * Lets a media engine read its duration and emit named events.
 */
package com.bytedance.lynx.media;

import java.util.Map;

public interface MediaEngineHost {

    public int getMediaDuration();

    public void sendEvent(String eventName, Map<String, ? extends Object> params);
}
