/*
 * Supplies template data as a single string, plus a map of common data.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import java.util.Map;

public interface ILynxTemplateDataStringProvider {

    String getStringData();

    Map<String, Object> getCommonData();
}
