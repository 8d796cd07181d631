/*
 * An event sink: report takes one string, and postEventMessage takes a topic and its data.
 */
package com.ss.android.cert.manager.depend;

public interface EventReporter {
    void report(String string);

    void postEventMessage(String topic, String data);
}
