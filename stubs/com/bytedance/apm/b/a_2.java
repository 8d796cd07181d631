// Stand-in for the APM SDK's log listener: told each APM log line (tag, status, data).
package com.bytedance.apm.b;

import org.json.JSONObject;

public interface a_2 {
    void a(String tag, String status, JSONObject data);
}
