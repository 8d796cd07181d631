// Stands in for the older web JS bridge's method interface (absent SDK): one native method a page
// calls, given the message and the result object to fill.
package com.bytedance.ies.web.jsbridge;

import org.json.JSONObject;

public interface IJavaMethod {
    void call(JsMessage message, JSONObject result) throws Exception;
}
