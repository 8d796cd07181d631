/*
 * Service contract that decides whether a diagnose view should be shown for an arbitrary target,
 * and builds that view from a Context and an onClose Runnable.
 */
package com.bytedance.ies.stark.core.resource;

import android.content.Context;
import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import kotlin.Metadata;

@Metadata
public interface IDiagnoseResourceService extends IAutoService {
    boolean isNeedToShowDiagnose(Object target);

    View generateDiagnoseView(Object target, Context context, Runnable onClose);

    @Metadata
    public static final class DefaultImpls {
        /**
         * Forwards to the shared IAutoService default name.
         */
        public static String getName(IDiagnoseResourceService service) {
            return IAutoService.DefaultImpls.getName((IAutoService) service);
        }
    }
}
