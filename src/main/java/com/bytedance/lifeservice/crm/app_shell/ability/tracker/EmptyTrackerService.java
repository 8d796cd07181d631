/*
 * Implements the tracker contract as a no-op: getCommonParam always returns null, so callers must
 * cope with a missing parameter object.
 */
package com.bytedance.lifeservice.crm.app_shell.ability.tracker;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public final class EmptyTrackerService implements ITrackerService {
    @Override // com.bytedance.lifeservice.crm.app_shell.ability.tracker.ITrackerService
    public JSONObject getCommonParam() {
        return null;
    }
}
