/*
 * Nine report event categories; the constants carry no fields, so their name and ordinal are all
 * that tell them apart.
 */
package com.bytedance.lifeservice.crm.utils.slardar;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum SlardarReportEventType {
    TYPE_EVENT,
    TYPE_PERFORMANCE,
    TYPE_UI_ACTION,
    TYPE_SLA,
    TYPE_API_ERROR,
    TYPE_STATUS_EVENT,
    TYPE_STATUS_RATE,
    TYPE_COMMON_LOG,
    TYPE_EXCEPTION_LOG;

    public static ChangeQuickRedirect changeQuickRedirect;
}
