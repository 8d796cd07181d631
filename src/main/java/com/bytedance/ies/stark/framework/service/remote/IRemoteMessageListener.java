/*
 * Receives a remote message as an untyped object; handling may throw IOException or JSONException.
 */
package com.bytedance.ies.stark.framework.service.remote;

import java.io.IOException;

import kotlin.Metadata;

import org.json.JSONException;

@Metadata
public interface IRemoteMessageListener {
    void call(Object message) throws IOException, JSONException;
}
