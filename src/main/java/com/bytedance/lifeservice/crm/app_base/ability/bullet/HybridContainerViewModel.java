/*
 * An empty view model that adds no members beyond those of BaseViewModel.
 */
package com.bytedance.lifeservice.crm.app_base.ability.bullet;

import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel;

public final class HybridContainerViewModel extends BaseViewModel {

}
