/*
 * Deprecated popup UI service that adjusts popup height, dismisses by target bid, and exposes the
 * popup configuration and a stack of router ability providers.
 */
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.service.base.api.IBulletUIService;

import java.util.List;

@kotlin.Deprecated(message = "use InitializeConfig.setPopupConfig(config: IPopupConfig)")
public interface IPopUpService extends IBulletUIService {

    boolean adjustHeight(int height, boolean isAnimated, boolean isFullScreen);

    boolean dismiss(String targetBid);

    IPopupConfig getPopupConfig();

    List<IRouterAbilityProvider> getPopupStack();

    /**
     * Default adjustHeight ignores its height and both flags and returns false in every case.
     */
    final class DefaultImpls {
        public static boolean adjustHeight(IPopUpService popUpService, int height, boolean isAnimated, boolean isFullScreen) {
            return false;
        }
    }
}
