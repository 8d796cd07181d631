// Stands in for the offline-package SDK's event hook (com.bytedance.geckox.f.a): events it reports.
package com.bytedance.geckox.f;

import org.json.JSONObject;

public interface a_2 {
    void a(String event, JSONObject data);
}
