/*
 * Releasable generic bridge method variant that adds no methods of its own, only an Access enum
 * and a Companion singleton.
 */
package com.bytedance.ies.bullet.service.base.bridge;

import com.bytedance.ies.bullet.service.base.IReleasable;

public interface ILokiBridgeMethod extends IReleasable, IGenericBridgeMethod {
    public static final LokiBridgeMethodCompanion Companion = LokiBridgeMethodCompanion.instance;

    public enum Access {
        PUBLIC,
        PRIVATE,
        PROTECT,
        SECURE
    }

    /**
     * Private constructor limits this holder to the single static instance.
     */
    public static final class LokiBridgeMethodCompanion {
        static final LokiBridgeMethodCompanion instance = new LokiBridgeMethodCompanion();

        private LokiBridgeMethodCompanion() {
        }
    }
}
