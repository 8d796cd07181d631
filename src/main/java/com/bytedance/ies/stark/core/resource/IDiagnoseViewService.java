/*
 * Service contract that takes a Context, expands a given View and collapses, reporting each
 * outcome as a boolean.
 */
package com.bytedance.ies.stark.core.resource;

import android.content.Context;
import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import kotlin.Metadata;

@Metadata
public interface IDiagnoseViewService extends IAutoService {
    void setContext(Context context);

    boolean expand(View view);

    boolean collapse();

    @Metadata
    public static final class DefaultImpls {
        /**
         * Delegates naming to the IAutoService default implementation.
         */
        public static String getName(IDiagnoseViewService service) {
            return IAutoService.DefaultImpls.getName((IAutoService) service);
        }
    }
}
