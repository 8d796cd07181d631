/*
 * A consumer answers the command in two steps: it first returns file paths for the window, then
 * reports a result.
 */
package com.monitor.cloudmessage.callback;

import com.monitor.cloudmessage.entity.ConsumerResult;

import org.json.JSONObject;

import java.util.List;

/**
 * A consumer of the cloud "upload logs" command: collects the log files of a time window, then
 * reports how the collection went.
 */
public interface LogFileConsumer {
    /**
     * The window bounds are long millisecond values, and params carries any extra command fields.
     */
    List<String> collectLogFiles(long startTimeInMills, long endTimeInMills, JSONObject params);

    ConsumerResult getConsumerResult();
}
