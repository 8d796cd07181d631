/*
 * Service provider that answers each request for an IAnnieXLifecycleConfigService with a new
 * AnnieXTestLifecycleConfigService.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import com.bytedance.android.anniex.ability.service.IAnnieXLifecycleConfigService;
import com.bytedance.android.anniex.base.service.AnnieXServiceProvider;

public final class AnnieXTestServiceProvider extends AnnieXServiceProvider {
    @Override
    public IAnnieXLifecycleConfigService createIAnnieXLifecycleConfigService() {
        return new AnnieXTestLifecycleConfigService();
    }
}
