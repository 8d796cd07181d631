/*
 * Describes one bridge method: the reflected Java method, its exposed bridge name, its privilege
 * and sync type, and its parameter descriptions. All of these are fixed at construction except the
 * privilege, which setMethodPrivilege can replace later.
 */
package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;

public class BridgeMethodInfo {

    private final Method mMethod;

    private final String mBridgeMethodName;

    private String mMethodPrivilege;
    private final String mSyncType;

    private final BridgeParamInfo[] mBridgeParamInfos;


    public BridgeMethodInfo(Method method, String bridgeMethodName, String methodPrivilege,
                            String syncType, BridgeParamInfo[] bridgeParamInfos) {
        this.mMethod = method;
        this.mBridgeMethodName = bridgeMethodName;
        this.mMethodPrivilege = methodPrivilege;
        this.mSyncType = syncType;
        this.mBridgeParamInfos = bridgeParamInfos;
    }

    public Method getMethod() {
        return mMethod;
    }

    public String getBridgeMethodName() {
        return mBridgeMethodName;
    }


    public String getMethodPrivilege() {
        return mMethodPrivilege;
    }

    public String getSyncType() {
        return mSyncType;
    }

    /**
     * Returns the stored array itself, so changes made by a caller are seen by every holder of
     * this info.
     */
    public BridgeParamInfo[] getParamInfos() {
        return mBridgeParamInfos;
    }

    public void setMethodPrivilege(String mMethodPrivilege) {
        this.mMethodPrivilege = mMethodPrivilege;
    }
}
