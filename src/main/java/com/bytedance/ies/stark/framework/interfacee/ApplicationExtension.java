/*
 * Contract for the application extension: a foreground manager, an init-by-user flag and a map of
 * extra values.
 */
package com.bytedance.ies.stark.framework.interfacee;

import java.util.Map;

import kotlin.Metadata;

/**
 * The extension of application
 */
@Metadata
public interface ApplicationExtension {
    ForegroundManager getForegroundManager();

    boolean isInitByUser();

    Map<String, Object> getExtra();
}
