/*
 * Contract for asking whether the user has agreed to the privacy terms.
 */
package com.bytedance.lifeservice.crm.app_base.depend;

public interface IPrivacyDepend {
    boolean isPrivacyAgreed();
}
