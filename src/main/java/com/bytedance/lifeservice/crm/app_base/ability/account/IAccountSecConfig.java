/*
 * Service interface whose only method returns a license string.
 */
package com.bytedance.lifeservice.crm.app_base.ability.account;

import com.bytedance.news.common.service.manager.IService;

import kotlin.Metadata;

@Metadata
public interface IAccountSecConfig extends IService {
    String getLicense();
}
