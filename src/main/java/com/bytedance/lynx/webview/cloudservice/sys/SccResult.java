/*
 * Holds one parsed cloud check answer; code and score start at -1 and block starts true until
 * parseResult sets them.
 */
package com.bytedance.lynx.webview.cloudservice.sys;

import org.json.JSONObject;

public class SccResult {
    public int code = -1;
    public String message;
    public int score = -1;
    public String label;
    public String reason;
    public int passedTime;
    public String logId;
    public String blockStyle;
    public boolean block = true; // block by default
    public String url;
    public JSONObject rawData;
}
