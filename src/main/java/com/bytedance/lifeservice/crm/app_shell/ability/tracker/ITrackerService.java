package com.bytedance.lifeservice.crm.app_shell.ability.tracker;

import kotlin.i;

import org.json.JSONObject;

@i
public interface ITrackerService {
    /**
     * Implementations may return null, as EmptyTrackerService does.
     */
    JSONObject getCommonParam();
}
