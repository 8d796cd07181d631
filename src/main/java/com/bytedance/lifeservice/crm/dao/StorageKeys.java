/*
 * Holds the six storage namespaces that the DAOs return from getNameSpace, each built once from a
 * fixed name when the class loads. Each getter returns the same object on every call. DAOs that
 * use the same getter, such as the two assistant config DAOs, therefore get an identical namespace
 * instance.
 */
package com.bytedance.lifeservice.crm.dao;

import com.bytedance.lifeservice.crm.utils.dao.DaoNameSpace;

public final class StorageKeys {
    /**
     * Singleton through which DAOs reach the getters; the private constructor prevents any other
     * instance.
     */
    public static final StorageKeys INSTANCE = new StorageKeys();
    private static final DaoNameSpace lsDebugKey = new DaoNameSpace("ls_debug");
    private static final DaoNameSpace lsPrivacyKey = new DaoNameSpace("ls_privacy");
    private static final DaoNameSpace lsPermissionKey = new DaoNameSpace("ls_permission");
    private static final DaoNameSpace lsComplianceKey = new DaoNameSpace("ls_compliance");
    private static final DaoNameSpace lsmAssistantKey = new DaoNameSpace("lsm_assistant");
    private static final DaoNameSpace lsmAssistantGuideKey = new DaoNameSpace("lsm_assistant_guide");

    private StorageKeys() {
    }

    public final DaoNameSpace getLsDebug() {
        return lsDebugKey;
    }

    public final DaoNameSpace getLsPrivacy() {
        return lsPrivacyKey;
    }

    public final DaoNameSpace getLsPermission() {
        return lsPermissionKey;
    }

    public final DaoNameSpace getLsCompliance() {
        return lsComplianceKey;
    }

    public final DaoNameSpace getLsmAssistant() {
        return lsmAssistantKey;
    }

    public final DaoNameSpace getLsmAssistantGuide() {
        return lsmAssistantGuideKey;
    }
}
