/*
 * Enumerates where a routed navigation started: at launch or from scanning a code.
 */
package com.bytedance.lifeservice.crm.model.router;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum RouterEnterFrom {
    Launch,
    SCAN_CODE;
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
