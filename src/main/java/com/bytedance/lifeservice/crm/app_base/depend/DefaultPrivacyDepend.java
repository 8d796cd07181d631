/*
 * Fallback privacy dependency that always reports the agreement as not accepted.
 */
package com.bytedance.lifeservice.crm.app_base.depend;

public final class DefaultPrivacyDepend implements IPrivacyDepend {
    @Override // com.bytedance.lifeservice.crm.app_base.depend.IPrivacyDepend
    public boolean isPrivacyAgreed() {
        return false;
    }
}
