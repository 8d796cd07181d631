/*
 * Callback taking a data string tagged with a type string.
 */
package com.bytedance.lifeservice.crm.utils.tracker;

public interface DataListener {
    void onData(String type, String data);
}
