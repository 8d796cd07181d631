/*
 * Returns lists of untyped Object entries, grouped by string key.
 */
package com.bytedance.ies.ugc.aweme.plugin.service;

import java.util.List;
import java.util.Map;

public interface IPluginBeforeLoadService {
    Map<String, List<Object>> getPluginBeforeLoadListeners();
}
