/*
 * Supplies a shared JSONObject of parameters through a single getter.
 */
package com.bytedance.lifeservice.crm.app_shell.ability.tracker;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface ITrackerService {
    JSONObject getCommonParam();
}
