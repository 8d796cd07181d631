/*
 * Releasable generic bridge method variant that adds no methods of its own, only an Access enum
 * and a Companion singleton.
 */
package com.bytedance.ies.bullet.service.base.bridge;

import com.bytedance.ies.bullet.service.base.IReleasable;

public interface IStateBridgeMethod extends IReleasable, IGenericBridgeMethod {
    public static final StateBridgeMethodCompanion Companion = StateBridgeMethodCompanion.instance;

    public enum Access {
        PUBLIC,
        PRIVATE,
        PROTECT,
        SECURE
    }

    /**
     * Private constructor limits this holder to the single static instance.
     */
    public static final class StateBridgeMethodCompanion {
        static final StateBridgeMethodCompanion instance = new StateBridgeMethodCompanion();

        private StateBridgeMethodCompanion() {
        }
    }
}
