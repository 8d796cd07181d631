package com.bytedance.lifeservice.crm.model.router;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.i;

@i
public enum RouterEnterFrom {
    Launch,
    SCAN_CODE;
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
