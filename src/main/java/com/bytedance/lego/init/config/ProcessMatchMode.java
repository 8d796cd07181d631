/*
 * InitScheduler's processMatchMode starts as ENDWITH unless it is changed.
 */
package com.bytedance.lego.init.config;

/** How a task's process entries match a sub-process name: exactly, by suffix or by substring. */
public enum ProcessMatchMode {
    EXACT,
    ENDWITH,
    CONTAIN
}
