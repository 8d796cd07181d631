/*
 * Logging contract in which d, e, i, w, logOrThrow and logOrToast each take a message and an
 * argument array, plus syncFlush and updateSystemLogEnable.
 */
package com.bytedance.lifeservice.crm.utils.log.service;

import kotlin.Metadata;

@Metadata
public interface ILsLogService {
    void d(String message, Object[] args);

    void e(String message, Object[] args);

    void i(String message, Object[] args);

    void logOrThrow(String message, Object[] args);

    void logOrToast(String message, Object[] args);

    void syncFlush();

    void updateSystemLogEnable(boolean enable);

    void w(String message, Object[] args);
}
