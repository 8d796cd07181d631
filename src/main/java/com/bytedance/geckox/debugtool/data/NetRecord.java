/*
 * A plain record with public fields and no logic; each session's JSON file in the net log holds
 * these.
 */
package com.bytedance.geckox.debugtool.data;

/**
 * One gecko network request as the debug tool's net log keeps it (a JSON file per session):
 * times in milliseconds, an error message when the request failed.
 */
public class NetRecord {
    public String url;
    public String method;
    public long startTime;
    public long endTime;
    public String requestBody;
    public String errorMsg;
    public Response response;

    public static class Response {
        public String body;
    }
}
