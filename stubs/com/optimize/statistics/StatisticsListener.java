// Stands in for the absent image-request statistics add-on: a listener told about each request.
package com.optimize.statistics;

import android.util.Pair;
import com.facebook.imagepipeline.request.ImageRequest;
import java.util.Map;
import org.json.JSONObject;

public interface StatisticsListener {
    Pair<Boolean, Map<String, Object>> collectStatistics(ImageRequest imageRequest, Object callerContext, String requestId, JSONObject monitorJson, boolean success, boolean cached);
}
