/*
 * Service contract, extending IService, for event tracking: it takes activity resume and pause,
 * sends events either as category, tag and label with two values or as a named event with JSON
 * params, registers DataListeners, merges common parameters into a map or URL, and exposes
 * install, device, user, session and client ids.
 */
package com.bytedance.lifeservice.crm.utils.tracker;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

import org.json.JSONObject;

public interface IBdtrackerService extends IService {
    @Deprecated
    void setSessionKey(String sessionKey);

    void setUserId(long userId);

    @Deprecated
    String getSessionKey();

    void onActivityResume(Context context);

    void onActivityPaused(Context context);

    void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extra);

    void onEventV3(String event, JSONObject params);

    void registerDataListener(DataListener dataListener);

    void unregisterDataListener(DataListener dataListener);

    void putCommonParamsWithLevel(Map<String, String> params, boolean flag, int level);

    void putCommonParams(Map<String, String> params, boolean flag);

    String addCommonParams(String url, boolean flag);

    String getInstallId();

    String getDeviceId();

    /**
     * Returns the user id as a String, while setUserId takes a long.
     */
    String getUserId();

    String getSessionId();

    String getClientUdid();
}
