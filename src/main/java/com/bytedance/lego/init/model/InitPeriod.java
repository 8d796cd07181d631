/*
 * InitScheduler compares periods by ordinal, so the declaration order matters. A task is due once
 * the current period's ordinal reaches its own, and NONE, at 0, is always due.
 */
package com.bytedance.lego.init.model;

/**
 * Start-up periods in the order the app passes them. Each period X has the markers "X_START" and
 * "X_END" in InitTaskRegistry; NONE is for tasks bound to no period.
 */
public enum InitPeriod {
    NONE,
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    SPLASH_ONCREATE2SUPER,
    SPLASH_SUPER2ONCREATEEND,
    SPLASH_ONRESUME2SUPER,
    SPLASH_SUPER2ONRESUMEEND,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND
}
