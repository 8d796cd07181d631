/*
 * Logs per-request image statistics under the tag FrescoMediaChooserMonitor in two lines. The
 * first holds the request's source Uri with the image_ram_size entry from monitorJson, and the
 * second holds the whole JSON text. The private constructor leaves the static instance as the only
 * object.
 */
package com.bytedance.image_engine.fresco;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.android.standard.tools.log.LevelLogger;
import com.facebook.imagepipeline.request.ImageRequest;
import com.optimize.statistics.StatisticsListener;

import java.util.Map;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public final class FrescoMediaMonitor implements StatisticsListener {
    public static final FrescoMediaMonitor instance = new FrescoMediaMonitor();
    private FrescoMediaMonitor() {
    }

    @Override
    public Pair<Boolean, Map<String, Object>> collectStatistics(ImageRequest imageRequest, Object callerContext, String requestId, JSONObject monitorJson, boolean success, boolean cached) {
        Object ramSize;
        Object uri;
        Uri sourceUri;
        String jsonText = "";
        // A null request or a null source Uri is logged as an empty uri instead of the text null.
        if (imageRequest != null && (sourceUri = imageRequest.getSourceUri()) != null) {
            uri = sourceUri;
        } else {
            uri = "";
        }
        // opt returns null for a missing key, so an absent size is logged as empty too.
        if (monitorJson == null || (ramSize = monitorJson.opt("image_ram_size")) == null) {
            ramSize = "";
        }
        LevelLogger.log("FrescoMediaChooserMonitor", "uri:" + uri + ",size:" + ramSize);
        if (monitorJson != null) {
            // JSONObject.toString() may return null
            String text = monitorJson.toString();
            if (text != null) {
                jsonText = text;
            }
        }
        LevelLogger.log("FrescoMediaChooserMonitor", "monitorJson: " + jsonText);
        // Returns null rather than a Pair, whatever the inputs were.
        return null;
    }
}
