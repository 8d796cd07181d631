/*
 * Extends IService with one method that returns patch information as a list of strings.
 */
package com.bytedance.lifeservice.crm.app_shell.platformability.frankie;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IFrankieService extends IService {
    List<String> getPatchInfo();
}
