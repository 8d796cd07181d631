/*
 * Contract through which callers pass a named event with a JSONObject payload, and hand over a
 * list of hosts for the shared-cookie configuration.
 */
package com.bytedance.lifeservice.crm.netrequest.service;

import java.util.List;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface INetRequestService {
    void onEventV3(String str, JSONObject jSONObject);

    void addShareCookieConfigHost(List<String> list);
}
