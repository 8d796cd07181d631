/*
 * Application extension that hands out the shared foreground manager from AppComponentManager and
 * keeps a map of extra values. The init-by-user flag is read from that map, so callers set it by
 * putting a Boolean under KEY_INIT_BY_USER in the map that getExtra returns.
 */
package com.bytedance.ies.stark.framework.impl;

import com.bytedance.ies.stark.framework.AppComponentManager;
import com.bytedance.ies.stark.framework.interfacee.ApplicationExtension;
import com.bytedance.ies.stark.framework.interfacee.ApplicationExtensionKt;
import com.bytedance.ies.stark.framework.interfacee.ForegroundManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

/**
 * The extension of application
 */
@Metadata
public final class ApplicationExtensionImpl implements ApplicationExtension {
    /**
     * Insertion-ordered map that getExtra returns itself, so writes made through it are what
     * isInitByUser reads.
     */
    private final Map<String, Object> extra = new LinkedHashMap<>();

    @Override
    public ForegroundManager getForegroundManager() {
        return (ForegroundManager) AppComponentManager.INSTANCE.getForegroundManager();
    }

    @Override
    public boolean isInitByUser() {
        Object value = extra.get(ApplicationExtensionKt.KEY_INIT_BY_USER);
        // An absent or non-Boolean value, such as the string "true", counts as false.
        Boolean valueBoolean = value instanceof Boolean ? (Boolean) value : null;
        return valueBoolean != null ? valueBoolean : false;
    }

    @Override
    public Map<String, Object> getExtra() {
        return extra;
    }
}
