// Stand-in for the video engine SDK's (com.ss.ttvideoengine) video reference: the play info a
// server gives for one video, read from its JSON (the stand-in keeps the object as given).
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoRef {
    private JSONObject fields;

    public void extractFields(JSONObject json) {
        fields = json;
    }
}
