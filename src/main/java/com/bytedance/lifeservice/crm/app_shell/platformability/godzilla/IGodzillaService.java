package com.bytedance.lifeservice.crm.app_shell.platformability.godzilla;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.platform.godzilla.common.CrashPortrait;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IGodzillaService extends IService {
    /**
     * Returns the crash portrait as a list of entries.
     */
    List<CrashPortrait> getCrashPortrait();
}
