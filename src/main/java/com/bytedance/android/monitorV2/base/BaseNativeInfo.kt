package com.bytedance.android.monitorV2.base

/** Native-side part of a report, named by its event type. */
abstract class BaseNativeInfo(val eventType: String) : BaseMonitorData()
