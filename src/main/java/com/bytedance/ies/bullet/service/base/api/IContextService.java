/*
 * Looks up monitor info by id; the single method is deprecated, and its message states the result
 * is always null.
 */
package com.bytedance.ies.bullet.service.base.api;

import com.bytedance.ies.bullet.service.context.TypedMap;

public interface IContextService {
    @kotlin.Deprecated(message = "避免Rifle BreakChange故保留，返回恒为 null")
    TypedMap<String, Object> getMonitorInfo(String id);
}
