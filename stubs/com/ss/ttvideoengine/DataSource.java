// Stand-in for the video engine SDK's (com.ss.ttvideoengine) source of the fetch API for a video id.
package com.ss.ttvideoengine;

import java.util.Map;

public interface DataSource {
    String apiForFetcher(Map<String, String> params, int apiVersion);
}
