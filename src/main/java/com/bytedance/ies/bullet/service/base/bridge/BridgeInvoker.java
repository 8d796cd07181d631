/*
 * Bridge service that executes a named call on a target with string params and extra, returning
 * the results as a list of objects.
 */
package com.bytedance.ies.bullet.service.base.bridge;

import com.bytedance.ies.bullet.service.base.api.IBulletService;

import java.util.List;

public interface BridgeInvoker extends IBulletService {
    List<Object> execute(Object target, String name, String params, String extra);
}
