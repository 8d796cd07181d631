/*
 * Exposes debug features to the app. These are attaching and detaching a debug view on an
 * activity, initializers for several debugging tools, environment headers, BOE and PPE checks, and
 * lane configurations for X-operator, BOE and PPE networks.
 */
package com.bytedance.lifeservice.crm.debugger_api;

import android.app.Activity;
import android.app.Application;

import com.bytedance.lifeservice.crm.model.config.LaneConfig;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface ILsDebugService {
    void attachDebugView(Activity activity);

    void detachDebugView(Activity activity);

    void initAnyDoor();

    Map<String, String> getEnvHeaders();

    boolean isBOE();

    boolean isPPE();

    boolean geckoForceUseOnlineKey();

    void initHybridDevtoolManager();

    void initNetDebugManager();

    void initActivityStack(Application application);

    LaneConfig getXOperatorConfig();

    LaneConfig getBOENetConfig();

    LaneConfig getPPENetConfig();
}
